// Plain stand-in for the ad SDK's app-open ad; no network, no UI.
package ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import interstitial.InterstitialAdHandle;

/** A full-screen ad shown when the app opens; it shows as an interstitial does. */
public class AppOpenAd extends InterstitialAdHandle {

    /** Hands a blank ad to the callback on the main looper. */
    public static void load(Context context, String adUnitId, AdRequestConfig request, AdLoadCallback callback) {
        // Always delivers a blank ad; the SDK's load can fail.
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new AppOpenAd()));
    }
}
