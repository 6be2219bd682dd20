/*
 * Opens the home options menu as a popup anchored below the tapped view. The popup content is
 * inflated from cns_home_option_popup, and each of its five entries gets its own listener. The
 * rate, more-apps and share listeners also receive the popup window, while the privacy-policy and
 * language listeners get only the activity.
 */
package app.ads;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.galnotor.videofromphotosmusic.MainActivity;
import com.galnotor.videofromphotosmusic.R;

public final class OptionsPopupClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public OptionsPopupClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        PopupWindow popupWindow = new PopupWindow(mainActivity);
        // -2 is WRAP_CONTENT, so the popup takes the size of its layout.
        popupWindow.setWidth(-2);
        popupWindow.setHeight(-2);
        // Being focusable and touchable outside lets a tap outside the popup or a back press close
        // it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        View content = LayoutInflater.from(mainActivity).inflate(R.layout.cns_home_option_popup, null);
        popupWindow.setContentView(content);
        content.findViewById(R.id.homePopupRateApp).setOnClickListener(new PopupRateAppClickListener(mainActivity, popupWindow));
        content.findViewById(R.id.homePopupMoreApp).setOnClickListener(new PopupMoreAppsClickListener(mainActivity, popupWindow));
        content.findViewById(R.id.homePopupShareApp).setOnClickListener(new ShareAppClickListener(mainActivity, popupWindow));
        content.findViewById(R.id.homePopupPrivacyPolicy).setOnClickListener(new PrivacyPolicyClickListener(mainActivity));
        content.findViewById(R.id.homePopupChangeLanguage).setOnClickListener(new ChooseLanguageClickListener(mainActivity));
        // Colour 0 is fully transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAsDropDown(view);
    }
}
