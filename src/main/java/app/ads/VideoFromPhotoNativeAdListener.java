/*
 * Wraps a VideoFromPhotoMainActivity so it can be passed wherever a
 * NativeAd.OnNativeAdLoadedListener is expected; it keeps no other state.
 */
package app.ads;

import ads.NativeAd;

import com.galnotor.videofromphotosmusic.VideoFromPhotoMainActivity;

/**
 * Holds only the activity reference; the class body adds no methods of its own.
 */
public final class VideoFromPhotoNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
  public final VideoFromPhotoMainActivity activity;

  public VideoFromPhotoNativeAdListener(VideoFromPhotoMainActivity activity) {
    this.activity = activity;
  }

}
