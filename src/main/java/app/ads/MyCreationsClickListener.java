/*
 * A click handler that logs, then starts MyCreationsActivity straight from the main activity with
 * an explicit intent, expecting no result back.
 */
package app.ads;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.galnotor.videofromphotosmusic.MainActivity;
import com.galnotor.videofromphotosmusic.MyCreationsActivity;

public final class MyCreationsClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MyCreationsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Log.d("VIDEO_APP", "onClick: starting MyCreationActivity");
        this.activity.startActivity(new Intent(this.activity, MyCreationsActivity.class));
    }
}
