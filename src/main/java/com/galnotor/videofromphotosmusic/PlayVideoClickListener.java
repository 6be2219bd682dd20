/*
 * Opens the player for one video from the options dialog. The dialog is dismissed first, then
 * PlayVideoActivity is started from the adapter's activity with the video URI under the
 * "video_uri" key that the player reads.
 */
package com.galnotor.videofromphotosmusic;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class PlayVideoClickListener implements View.OnClickListener {
    public final MyCreationsActivity.MyCreationsAdapter owner;
    public final Dialog dialog;
    public final Uri videoUri;

    public PlayVideoClickListener(MyCreationsActivity.MyCreationsAdapter owner, Dialog dialog, Uri videoUri) {
        this.owner = owner;
        this.dialog = dialog;
        this.videoUri = videoUri;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent playVideoIntent = new Intent(owner.activity, PlayVideoActivity.class);
        playVideoIntent.putExtra("video_uri", videoUri);
        owner.activity.startActivity(playVideoIntent);
    }
}
