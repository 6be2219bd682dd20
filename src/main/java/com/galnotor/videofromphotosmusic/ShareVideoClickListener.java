/*
 * Share action of a video's options dialog: it closes the dialog, then sends the video URI as an
 * mp4 stream through the system share sheet so the user picks the receiving app.
 */
package com.galnotor.videofromphotosmusic;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class ShareVideoClickListener implements View.OnClickListener {
    public final MyCreationsActivity.MyCreationsAdapter owner;
    public final Dialog dialog;
    public final Uri videoUri;

    public ShareVideoClickListener(MyCreationsActivity.MyCreationsAdapter owner, Dialog dialog, Uri videoUri) {
        this.owner = owner;
        this.dialog = dialog;
        this.videoUri = videoUri;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        // share the file with other app
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
        shareIntent.setType("video/mp4");
        // A null title gives the chooser with no custom heading.
        owner.activity.startActivity(Intent.createChooser(shareIntent, null));
    }
}
