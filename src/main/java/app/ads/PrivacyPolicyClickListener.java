/*
 * Click handler that reads the privacy_policy_link string from the activity and starts an
 * ACTION_VIEW intent for it, leaving the system to pick the app that shows it.
 */
package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galnotor.videofromphotosmusic.MainActivity;
import com.galnotor.videofromphotosmusic.R;

/**
 * Opens the privacy policy, whose link is the privacy_policy_link string.
 */
public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public PrivacyPolicyClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The link is read on every click, so it comes from the activity's current resources.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_link))));
    }
}
