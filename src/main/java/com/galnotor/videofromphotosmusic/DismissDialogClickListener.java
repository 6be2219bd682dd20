/*
 * Click handler that only closes the dialog it was given, for buttons such as cancel.
 */
package com.galnotor.videofromphotosmusic;

import android.app.Dialog;
import android.view.View;

public class DismissDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
