// Plain stand-in for the ad SDK's interstitial ad; no network, no UI.
package interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.AdLoadCallback;
import ads.AdRequestConfig;
import ads.FullScreenContentCallback;

/** An interstitial ad. */
public class InterstitialAdHandle {
    public FullScreenContentCallback callback;

    /** Hands a blank ad to the callback on the main looper. */
    public static void load(Context context, String adUnitId, AdRequestConfig request, AdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAdHandle()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Reports shown, impression and dismissed. */
    public void show(Activity activity) {
        // Fires all three callbacks at once and draws nothing; the SDK dismisses only after the
        // user closes the ad.
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
            callback.onAdDismissedFullScreenContent();
        }
    }
}
