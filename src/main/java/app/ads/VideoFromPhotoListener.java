package app.ads;

import com.galnotor.videofromphotosmusic.VideoFromPhotoMainActivity;

/**
 * Holds only the activity reference; the class body adds no methods of its own.
 */
public final class VideoFromPhotoListener implements f4.b_2.c_2 {
  public final VideoFromPhotoMainActivity activity;

  public VideoFromPhotoListener(VideoFromPhotoMainActivity activity) {
    this.activity = activity;
  }

}
