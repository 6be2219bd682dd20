/*
 * Opens an options dialog for a tapped video in the creations list. The view's tag is the adapter
 * position, which is used to look up the video Uri in the MyCreationsAdapter's videos list. The
 * play, share, delete and cancel buttons each get a listener bound to that Uri and to this dialog,
 * which is then shown.
 */
package app.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;

import com.galnotor.videofromphotosmusic.DeleteVideoClickListener;
import com.galnotor.videofromphotosmusic.DismissDialogClickListener;
import com.galnotor.videofromphotosmusic.MyCreationsActivity;
import com.galnotor.videofromphotosmusic.PlayVideoClickListener;
import com.galnotor.videofromphotosmusic.R;
import com.galnotor.videofromphotosmusic.ShareVideoClickListener;

public final class CreationOptionsClickListener implements View.OnClickListener {
    public final CreationsAdapter creationsAdapter;

    public CreationOptionsClickListener(CreationsAdapter creationsAdapter) {
        this.creationsAdapter = creationsAdapter;
    }

    @Override
    public final void onClick(View view) {
        int tag = (int) view.getTag();

        Uri videoUri = null;
        // A tag at or past the end of videos leaves videoUri null, so the tap does nothing.
        if (tag < ((MyCreationsActivity.MyCreationsAdapter) creationsAdapter).videos.size()) videoUri = ((MyCreationsActivity.MyCreationsAdapter) creationsAdapter).videos.get(tag);
        if (videoUri != null) {
            Dialog dialog = new Dialog(((MyCreationsActivity.MyCreationsAdapter) creationsAdapter).activity);
            dialog.setContentView(R.layout.video_options_dialog);
            // A transparent window background hides the default dialog frame, so only the inflated
            // layout is drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.findViewById(R.id.dialog_button_play).setOnClickListener(new PlayVideoClickListener((MyCreationsActivity.MyCreationsAdapter) creationsAdapter, dialog, videoUri));
            dialog.findViewById(R.id.dialog_button_share).setOnClickListener(new ShareVideoClickListener((MyCreationsActivity.MyCreationsAdapter) creationsAdapter, dialog, videoUri));
            // The delete listener takes the Uri before the dialog, unlike play and share.
            dialog.findViewById(R.id.dialog_button_delete).setOnClickListener(new DeleteVideoClickListener((MyCreationsActivity.MyCreationsAdapter) creationsAdapter, videoUri, dialog));
            dialog.findViewById(R.id.dialog_button_cancel).setOnClickListener(new DismissDialogClickListener(dialog));
            dialog.show();
        }
    }
}
