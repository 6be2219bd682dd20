/*
 * Handles the confirm button of a delete dialog for one saved video. It looks up the file behind
 * the URI in the adapter's map, deletes it, removes the URI from the adapter's list and tells the
 * list which row went. It shows a toast for success or failure, then closes the dialog.
 */
package com.galnotor.videofromphotosmusic;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.io.File;

public class DeleteVideoClickListener implements View.OnClickListener {
    public final MyCreationsActivity.MyCreationsAdapter owner;
    public final Uri videoUri;
    public final Dialog dialog;

    public DeleteVideoClickListener(MyCreationsActivity.MyCreationsAdapter owner, Uri videoUri, Dialog dialog) {
        this.owner = owner;
        this.videoUri = videoUri;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        File file = owner.videoFiles.get(videoUri);
        // The position is read before the URI is removed from the list, because notifyItemRemoved
        // needs the row's old index.
        int pos = owner.videos.indexOf(videoUri);

        if (file != null && file.exists() && file.delete()) {
            owner.videos.remove(videoUri);
            Toast.makeText(owner.context, R.string.file_deleted, Toast.LENGTH_SHORT).show();
            owner.notifyItemRemoved(pos);
        } else {
            Toast.makeText(owner.context, R.string.could_not_delete, Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
