package app.ads;

import android.view.View;
import android.widget.PopupWindow;

import com.galnotor.videofromphotosmusic.MainActivity;
import utils.DensityUtils;

/**
 * Counterpart of PopupEnableClickListener: saves false through DensityUtils for the activity, then
 * dismisses the popup.
 */
public final class PopupDisableClickListener implements View.OnClickListener {
  public final MainActivity activity;
  public final PopupWindow popupWindow;

  public PopupDisableClickListener(MainActivity activity, PopupWindow popupWindow) {
    this.activity = activity;
    this.popupWindow = popupWindow;
  }

  @Override
  public final void onClick(View view) {
    DensityUtils.setEnabled(activity, false);
    popupWindow.dismiss();
  }
}
