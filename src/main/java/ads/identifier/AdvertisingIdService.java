/*
 * Binder interface that reads the advertising id and the two ad-tracking flags; each call may
 * throw RemoteException when the remote side fails.
 */
package ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The advertising-id service's calls, as AdvertisingIdServiceProxy makes them over a binder.
 */
public interface AdvertisingIdService extends IInterface {
    String getAdvertisingId() throws RemoteException;

    boolean isAdTrackingLimited() throws RemoteException;

    boolean isAdTrackingDisabled() throws RemoteException;
}
