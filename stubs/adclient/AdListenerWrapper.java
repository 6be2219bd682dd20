// Plain stand-in for the ad SDK's ad listener wrapper; no network, no UI.
package adclient;

import ads.AdListener;

/** Wraps the app's ad listener for the loader. */
public class AdListenerWrapper {
    public final AdListener listener;

    public AdListenerWrapper(AdListener listener) {
        this.listener = listener;
    }
}
