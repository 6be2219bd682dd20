/*
 * Tests the advertising-id proxy against an in-process Binder that plays the service's side of the
 * parcel protocol under Robolectric. One variant answers transaction 1 with a string and all other
 * codes with an int. The other writes a SecurityException into every reply. Together they cover
 * reading the id, the two flags and remote exceptions without a real service.
 */
package ads.identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdServiceProxyTest {
    /** A service that answers the three calls, or with an exception when denied. */
    private static Binder service(boolean denied) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // enforceInterface fails the call unless the proxy wrote this exact descriptor
                // first, so a wrong token shows up as a test failure.
                data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                if (denied) {
                    // writeException puts the exception in the reply in place of a result, and the
                    // proxy is expected to turn it back into a thrown SecurityException.
                    reply.writeException(new SecurityException("denied"));
                } else if (code == 1) {
                    reply.writeNoException();
                    reply.writeString("ad-id");
                } else {
                    reply.writeNoException();
                    // Code 2 sends 1 and is limited (any nonzero); code 6 is not disabled.
                    reply.writeInt(code == 2 ? data.readInt() * 7 : 0);
                }
                // Returning true marks every code as handled, so the proxy reads a reply even for
                // codes the binder does not single out.
                return true;
            }
        };
    }

    @Test
    public void readsTheIdAndFlagsFromTheBinder() throws Exception {
        AdvertisingIdService proxy = new AdvertisingIdServiceProxy(service(false));
        assertEquals("ad-id", proxy.getAdvertisingId());
        assertTrue(proxy.isAdTrackingLimited());
        assertFalse(proxy.isAdTrackingDisabled());
    }

    @Test
    public void exceptionInTheReplyIsRethrown() {
        AdvertisingIdService proxy = new AdvertisingIdServiceProxy(service(true));
        // assertThrows checks the exact type, so the proxy must rethrow the SecurityException as
        // it is, not wrapped in another exception.
        assertThrows(SecurityException.class, proxy::getAdvertisingId);
    }
}
