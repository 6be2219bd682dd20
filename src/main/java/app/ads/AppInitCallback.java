/*
 * Shared singleton initialization listener whose completion callback is empty, so initialization
 * triggers nothing.
 */
package app.ads;

import ads.OnInitializationCompleteListener;

public final class AppInitCallback implements OnInitializationCompleteListener {
  public static final AppInitCallback INSTANCE = new AppInitCallback();

  @Override
  public final void onInitializationComplete() {
  }
}
