// Plain stand-in for the ad SDK's native ad listener adapter; no network, no UI.
package adsdk;

import f4.b_2;

/** Wraps the app's native ad listener for the loader. */
public class NativeAdListenerAdapter {
    public final b_2.c_2 listener;

    public NativeAdListenerAdapter(b_2.c_2 listener) {
        this.listener = listener;
    }
}
