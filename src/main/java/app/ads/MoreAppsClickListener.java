/*
 * Home-screen click handler that asks MainActivity to open the store page in its false mode; it
 * keeps the activity and no other state.
 */
package app.ads;

import android.view.View;

import com.galnotor.videofromphotosmusic.MainActivity;

public final class MoreAppsClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MoreAppsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Passes false. RateAppClickListener passes true, the only difference between them.
        activity.openStorePage(false);
    }
}
