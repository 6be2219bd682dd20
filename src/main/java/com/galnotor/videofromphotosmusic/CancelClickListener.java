/*
 * Dialog button listener that only dismisses the dialog it was clicked in; goBack's exit dialog
 * uses it for Cancel.
 */
package com.galnotor.videofromphotosmusic;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
