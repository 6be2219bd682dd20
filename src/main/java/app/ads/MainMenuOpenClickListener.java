package app.ads;

import android.view.View;

import com.galnotor.videofromphotosmusic.MainActivity;

public final class MainMenuOpenClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainMenuOpenClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Passes true. MainMenuCloseClickListener passes false.
        activity.openStorePage(true);
    }
}
