// Plain stand-in for the ad SDK's native ad loader; no network, no UI.
package ads;

import android.content.Context;
import android.os.RemoteException;

import adclient.AdListenerWrapper;
import adsdk.NativeAdListenerAdapter;
import adsdk.NativeAdSettings;

/** Loads native ads for the listeners registered on its builder's client. */
public class NativeAdLoader {
    public final Client client;

    public NativeAdLoader(Client client) {
        this.client = client;
    }

    /** The app's native ad listener takes no ad, so the stand-in has nothing to deliver. */
    public void load(AdRequestConfig request) {
    }

    public static class Builder {
        public final Client client = new Client();

        /**
         * The context and ad unit id are ignored, and load delivers nothing, whereas the SDK's
         * loader requests an ad for that unit.
         */
        public Builder(Context context, String adUnitId) {
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(client);
        }
    }

    /** Keeps what the builder registers. */
    public static class Client {
        public NativeAdListenerAdapter nativeAdListener;
        public AdListenerWrapper adListener;
        public NativeAdSettings options;

        public void registerNativeAdListener(NativeAdListenerAdapter listener) throws RemoteException {
            nativeAdListener = listener;
        }

        public void registerAdListener(AdListenerWrapper listener) throws RemoteException {
            adListener = listener;
        }

        public void applyNativeAdOptions(NativeAdSettings settings) throws RemoteException {
            options = settings;
        }
    }
}
