/*
 * A binder client that asks a remote service for an advertising ID and two tracking flags. Each
 * call gets a request from the base class, sends it under its own transaction code (1, 2 or 6),
 * reads one value from the reply and then recycles the reply.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy extends RemoteServiceBase implements AdvertisingIdService {
    @Override
    public final String getAdvertisingId() throws RemoteException {
        Parcel reply = transactAndRead(1, newRequestParcel());
        String advertisingId = reply.readString();
        reply.recycle();
        return advertisingId;
    }

    @Override
    public final boolean isAdTrackingLimited() throws RemoteException {
        Parcel request = newRequestParcel();
        // Writes 1 as the call's single int argument; the other two calls send only the interface
        // token.
        request.writeInt(1);
        Parcel reply = transactAndRead(2, request);
        // The reply int is read as a boolean, where any non-zero value means true.
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public final boolean isAdTrackingDisabled() throws RemoteException {
        Parcel reply = transactAndRead(6, newRequestParcel());
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    public AdvertisingIdServiceProxy(IBinder iBinder) {
        super(iBinder);
    }
}
