package app.ads;

import com.galnotor.videofromphotosmusic.PhotoToVideoApplication;

public final class AppInitCallback implements w3.b_2 {
  /**
   * One shared instance; the class holds no fields, so one object serves every caller.
   */
  public static final AppInitCallback INSTANCE = new AppInitCallback();

  @Override
  public final void a() {
    int status = PhotoToVideoApplication.initStatus;
  }
}
