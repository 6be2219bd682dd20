// Plain stand-in for the ad SDK's ad listener; no network, no UI.
package ads;

public class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
