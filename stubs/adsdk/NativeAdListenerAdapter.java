// Plain stand-in for the ad SDK's native ad listener adapter; no network, no UI.
package adsdk;

import ads.NativeAd;

/** Wraps the app's native ad listener for the loader. */
public class NativeAdListenerAdapter {
    public final NativeAd.OnNativeAdLoadedListener listener;

    public NativeAdListenerAdapter(NativeAd.OnNativeAdLoadedListener listener) {
        this.listener = listener;
    }
}
