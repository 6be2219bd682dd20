/*
 * Home-screen click handler that asks MainActivity to open the store page in its true mode; it
 * holds only the activity.
 */
package app.ads;

import android.view.View;

import com.galnotor.videofromphotosmusic.MainActivity;

public final class RateAppClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public RateAppClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Passes true. MoreAppsClickListener passes false.
        activity.openStorePage(true);
    }
}
