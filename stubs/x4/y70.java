// Plain stand-in for the ad SDK's log; no network, no UI.
package x4;

import android.util.Log;

public class y70 {
    public static void b(String message) {
        Log.d("Ads", message);
    }

    public static void h(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
