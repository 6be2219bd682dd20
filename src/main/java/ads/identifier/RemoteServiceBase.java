/*
 * Shared binder plumbing: it holds the remote binder and builds and sends requests. A caller takes
 * a request from newRequestParcel, writes its arguments, then passes it to transactAndRead, which
 * uses up the request and returns a reply that the caller must recycle.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteServiceBase implements IInterface {
    public final IBinder remote;

    public RemoteServiceBase(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final Parcel newRequestParcel() {
        Parcel request = Parcel.obtain();
        // Every request starts with this interface token, so the receiving side can check which
        // interface is being called.
        request.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        return request;
    }

    public final Parcel transactAndRead(int code, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, parcel, reply, 0);
            // Rethrows an exception carried in the reply; otherwise it moves past the reply header
            // so the caller can read the result.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            // The reply is recycled here only on failure, while the request is recycled in every
            // case, so a caller must not reuse it.
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }
}
