package app.ads;

import android.view.View;

import com.galnotor.videofromphotosmusic.MainActivity;

public final class MainMenuCloseClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainMenuCloseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Passes false. MainMenuOpenClickListener passes true, the only difference between them.
        activity.openStorePage(false);
    }
}
