/*
 * Shares an invitation to the app as plain text. The popup is dismissed first, then a SEND intent
 * with the invitation_message string, a space and a fixed link is shown in a chooser titled with
 * the share_app string.
 */
package app.ads;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.galnotor.videofromphotosmusic.MainActivity;
import com.galnotor.videofromphotosmusic.R;

public final class ShareAppClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final PopupWindow popupWindow;

    public ShareAppClickListener(MainActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        popupWindow.dismiss();
        MainActivity mainActivity = activity;
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.TEXT", mainActivity.getString(R.string.invitation_message) + " " + "https://share-link.example/GET");
        intent.setType("text/plain");
        // The chooser asks the user to pick a target every time instead of going to a default app.
        mainActivity.startActivity(Intent.createChooser(intent, mainActivity.getResources().getString(R.string.share_app)));
    }
}
