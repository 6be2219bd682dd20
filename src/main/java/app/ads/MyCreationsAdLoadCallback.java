package app.ads;

import android.util.Log;

import ads.AdLoadCallback;
import ads.LoadAdError;
import interstitial.InterstitialAdHandle;

import com.galnotor.videofromphotosmusic.MyCreationsActivity;

// -----------------------------------------------------------------------
//  Interstitial ad load callback
public final class MyCreationsAdLoadCallback extends AdLoadCallback {
  public final MyCreationsActivity activity;

  public MyCreationsAdLoadCallback(MyCreationsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onAdFailedToLoad(LoadAdError adError) {
    // Handle the error
    Log.d("VIDEO_APP", "Load Error : " + adError.toString());
    activity.interstitialAd = null;
  }

  @Override
  public final void onAdLoaded(Object ad) {
    // The loaded object is cast to InterstitialAdHandle; any other type throws ClassCastException here.
    activity.interstitialAd = (InterstitialAdHandle) ad;

    Log.i("VIDEO_APP", "onAdLoaded");
    // Attaching this callback lets dismissal or show failure clear this same field.
    activity.interstitialAd.setFullScreenContentCallback(new MyCreationsFullscreenCallback(this));
  }
}
