/*
 * Ad listener whose only action is writing each load failure to the debug log.
 */
package app.ads;

import android.util.Log;

import ads.AdListener;
import ads.LoadAdError;

public final class AdLoadFailureLogger extends AdListener {
  @Override
  public final void onAdFailedToLoad(LoadAdError adError) {
    Log.d("VIDEO_APP", "onAdFailedToLoad: " + adError.toString());
  }
}
