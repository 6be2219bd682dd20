package app.ads;

import android.util.Log;

import interstitial.InterstitialAdHandle;

import com.galnotor.videofromphotosmusic.VideoFromPhotoMainActivity;

// -----------------------------------------------------------------------
//  Interstitial ad load callback
public final class VideoFromPhotoAdLoadCallback extends b4.b_2 {
  public final VideoFromPhotoMainActivity activity;

  public VideoFromPhotoAdLoadCallback(VideoFromPhotoMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void m(r3.j_2 adError) {
    // Handle the error
    Log.d("VIDEO_APP", "Load Error : " + adError.toString());
    activity.interstitialAd = null;
  }

  @Override
  public final void n(Object dummy) {
    // The loaded object is cast to InterstitialAdHandle; any other type throws ClassCastException here.
    activity.interstitialAd = (InterstitialAdHandle) dummy;

    Log.i("VIDEO_APP", "onAdLoaded");
    // Attaching this callback lets dismissal or show failure clear this same field.
    activity.interstitialAd.b(new VideoFromPhotoFullscreenCallback(this));
  }
}
