package app.ads;

import ads.OnInitializationCompleteListener;

import com.galnotor.videofromphotosmusic.PhotoToVideoApplication;

public final class AppInitCallback implements OnInitializationCompleteListener {
  /**
   * One shared instance; the class holds no fields, so one object serves every caller.
   */
  public static final AppInitCallback INSTANCE = new AppInitCallback();

  @Override
  public final void onInitializationComplete() {
    int status = PhotoToVideoApplication.initStatus;
  }
}
