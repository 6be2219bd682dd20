/*
 * Shares the share_pitch_line and app_share_link strings as plain text through a SEND intent.
 * Unlike the popup's share listener, it starts the intent directly without a chooser.
 */
package app.ads;

import android.content.Intent;
import android.view.View;

import com.galnotor.videofromphotosmusic.MainActivity;
import com.galnotor.videofromphotosmusic.R;

public final class SharePitchClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SharePitchClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        // The two strings are joined with three spaces.
        intent.putExtra("android.intent.extra.TEXT", mainActivity.getResources().getString(R.string.share_pitch_line) + "   " + mainActivity.getResources().getString(R.string.app_share_link));
        intent.setType("text/plain");
        mainActivity.startActivity(intent);
    }
}
