/*
 * A click handler that opens ChooseLanguageActivity from the main activity. The intent goes to the
 * activity's languageLauncher instead of startActivity, so whatever that launcher does with the
 * screen's result applies here.
 */
package app.ads;

import android.content.Intent;
import android.view.View;

import com.galnotor.videofromphotosmusic.MainActivity;
import com.galnotor.videofromphotosmusic.lang.ChooseLanguageActivity;

public final class ChooseLanguageClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ChooseLanguageClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        Intent intent = new Intent(mainActivity, ChooseLanguageActivity.class);
        mainActivity.languageLauncher.launch(intent);
    }
}
