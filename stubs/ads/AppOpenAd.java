// Plain stand-in for the ad SDK's app-open ad; no network, no UI.
package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import b4.b_2;
import c9.g_2;

/** A full-screen ad shown when the app opens. */
public class AppOpenAd {
    public g_2 callback;

    /** Hands a blank ad to the callback on the main looper. */
    public static void load(Context context, String adUnitId, AdRequestConfig request, b_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.n(new AppOpenAd()));
    }

    public void setFullScreenContentCallback(g_2 callback) {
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
