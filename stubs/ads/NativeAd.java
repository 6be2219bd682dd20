// Plain stand-in for the ad SDK's native ad; no network, no UI.
package ads;

/** A native ad. */
public class NativeAd {
    /** Listener for loaded native ads; the app's listener reads nothing from it. */
    public interface OnNativeAdLoadedListener {
    }
}
