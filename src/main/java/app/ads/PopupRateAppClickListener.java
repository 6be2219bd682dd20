/*
 * Click handler for a popup's rate entry; it makes the same openStorePage(true) call as
 * RateAppClickListener and holds the activity and the popup it closes.
 */
package app.ads;

import android.view.View;
import android.widget.PopupWindow;

import com.galnotor.videofromphotosmusic.MainActivity;

/**
 * Click handler that opens the app's store page, as the home screen's rate button does, then
 * dismisses the popup.
 */
public final class PopupRateAppClickListener implements View.OnClickListener {
  public final MainActivity activity;
  public final PopupWindow popupWindow;

  public PopupRateAppClickListener(MainActivity activity, PopupWindow popupWindow) {
    this.activity = activity;
    this.popupWindow = popupWindow;
  }

  @Override
  public final void onClick(View view) {
    // Dismissal comes after the store call, so the popup closes only once openStorePage(true) has
    // returned.
    activity.openStorePage(true);
    popupWindow.dismiss();
  }
}
