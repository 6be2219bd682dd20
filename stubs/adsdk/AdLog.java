// Plain stand-in for the ad SDK's log; no network, no UI.
package adsdk;

import android.util.Log;

public class AdLog {
    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
