package app.ads;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/**
 * Dialog button handler that closes the dialog, then passes the stored activity, the permissions
 * and the fixed value 56 to ActivityCompat.requestPermissions.
 */
public final class PermissionRequestClickListener implements DialogInterface.OnClickListener {
  public final Activity activity;
  public final String[] permissions;

  public PermissionRequestClickListener(Activity activity, String[] permissions) {
    this.activity = activity;
    this.permissions = permissions;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Ask for the permission
    dialog.dismiss();
    ActivityCompat.requestPermissions(
        this.activity,
        this.permissions,
        56);
  }
}
