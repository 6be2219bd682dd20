/*
 * A click handler that starts VideoFromPhotoMainActivity from the main activity with an explicit
 * intent, expecting no result.
 */
package app.ads;

import android.content.Intent;
import android.view.View;

import com.galnotor.videofromphotosmusic.MainActivity;
import com.galnotor.videofromphotosmusic.VideoFromPhotoMainActivity;

public final class VideoFromPhotoClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public VideoFromPhotoClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, VideoFromPhotoMainActivity.class));
    }
}
