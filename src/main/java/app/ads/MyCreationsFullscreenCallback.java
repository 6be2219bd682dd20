package app.ads;

import android.util.Log;

import ads.FullScreenContentCallback;

//-----------------------------------------------------------------------------
// Fullscreen content callback for the interstitial ad
public final class MyCreationsFullscreenCallback extends FullScreenContentCallback {
  /**
   * Held to reach the activity's interstitialAd field; only dismissal and show failure use it, the
   * other callbacks just log.
   */
  public final MyCreationsAdLoadCallback owner;

  public MyCreationsFullscreenCallback(MyCreationsAdLoadCallback owner) {
    this.owner = owner;
  }

  @Override
  public final void onAdClicked() {
    // Called when the ad is clicked.
    Log.d("VIDEO_APP", "Ad was clicked.");
  }

  @Override
  public final void onAdDismissedFullScreenContent() {
    // Called when fullscreen content is dismissed.
    // Make sure to set your reference to null so you don't
    // show it a second time.
    Log.d("VIDEO_APP", "Ad dismissed fullscreen content.");
    owner.activity.interstitialAd = null;
  }

  @Override
  public final void onAdFailedToShowFullScreenContent() {
    // Called when fullscreen content failed to show.
    // Make sure to set your reference to null so you don't
    // show it a second time.
    Log.e("VIDEO_APP", "Ad failed to show fullscreen content.");
    // Both this path and dismissal leave interstitialAd null, so any code reading it afterwards
    // sees null.
    owner.activity.interstitialAd = null;
  }

  @Override
  public final void onAdImpression() {
    // Called when an impression is recorded for the ad.
    Log.d("VIDEO_APP", "Ad recorded an impression.");
  }

  @Override
  public final void onAdShowedFullScreenContent() {
    // Called when the ad shows fullscreen content.
    Log.d("VIDEO_APP", "Ad showed fullscreen content.");
  }
}
