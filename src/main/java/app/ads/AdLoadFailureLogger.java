package app.ads;

import android.util.Log;

/**
 * Load-failure handler that only logs the error text; it keeps no state and starts no retry.
 */
public final class AdLoadFailureLogger extends r3.c_2 {
  @Override
  public final void c(r3.j_2 adError) {
    Log.d("VIDEO_APP", "onAdFailedToLoad: " + adError.toString());
  }
}
