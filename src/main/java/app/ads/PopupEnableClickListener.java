package app.ads;

import android.view.View;
import android.widget.PopupWindow;

import com.galnotor.videofromphotosmusic.MainActivity;
import utils.DensityUtils;

/**
 * Click handler that saves true through DensityUtils for the activity, then dismisses the popup.
 */
public final class PopupEnableClickListener implements View.OnClickListener {
  public final MainActivity activity;
  public final PopupWindow popupWindow;

  public PopupEnableClickListener(MainActivity activity, PopupWindow popupWindow) {
    this.activity = activity;
    this.popupWindow = popupWindow;
  }

  @Override
  public final void onClick(View view) {
    DensityUtils.setEnabled(activity, true);
    popupWindow.dismiss();
  }
}
