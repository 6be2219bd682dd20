package app.ads;

import ads.NativeAd;

import com.galnotor.videofromphotosmusic.VideoFromPhotoMainActivity;

/**
 * Holds only the activity reference; the class body adds no methods of its own.
 */
public final class VideoFromPhotoListener implements NativeAd.OnNativeAdLoadedListener {
  public final VideoFromPhotoMainActivity activity;

  public VideoFromPhotoListener(VideoFromPhotoMainActivity activity) {
    this.activity = activity;
  }

}
