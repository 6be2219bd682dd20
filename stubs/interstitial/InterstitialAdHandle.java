// Plain stand-in for the ad SDK's interstitial ad; no network, no UI.
package interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.AdRequestConfig;
import b4.b_2;
import c9.g_2;

/** An interstitial ad; b sets its full-screen callback. */
public class InterstitialAdHandle {
    public g_2 callback;

    /** Hands a blank ad to the callback on the main looper. */
    public static void load(Context context, String adUnitId, AdRequestConfig request, b_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.n(new InterstitialAdHandle()));
    }

    public void b(g_2 callback) {
        this.callback = callback;
    }

    /** Reports shown, impression and dismissed. */
    public void show(Activity activity) {
        if (callback != null) {
            callback.e();
            callback.d();
            callback.b();
        }
    }
}
