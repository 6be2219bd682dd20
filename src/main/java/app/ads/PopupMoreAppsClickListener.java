/*
 * Click handler for a popup's more-apps entry; it calls MainActivity.openStorePage(false), the
 * same call MoreAppsClickListener makes.
 */
package app.ads;

import android.view.View;
import android.widget.PopupWindow;

import com.galnotor.videofromphotosmusic.MainActivity;

/**
 * Counterpart of PopupRateAppClickListener: opens the store's publisher search, as the home screen's
 * more-apps button does, then dismisses the popup.
 */
public final class PopupMoreAppsClickListener implements View.OnClickListener {
  public final MainActivity activity;
  public final PopupWindow popupWindow;

  public PopupMoreAppsClickListener(MainActivity activity, PopupWindow popupWindow) {
    this.activity = activity;
    this.popupWindow = popupWindow;
  }

  @Override
  public final void onClick(View view) {
    // The popup is dismissed only after openStorePage returns, so if that call throws, the popup
    // stays open.
    activity.openStorePage(false);
    popupWindow.dismiss();
  }
}
