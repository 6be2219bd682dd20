// Plain stand-in for the ad SDK's full-screen ad load callback; no network, no UI.
package ads;

/** Told the outcome of a full-screen ad load. */
public abstract class AdLoadCallback {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded(Object ad) {
    }
}
