/*
 * Completion callback for a ReviewInfo task. On success it hands the task's ReviewInfo, with the
 * activity it was built with, to the same manager's launchReviewFlow; on failure nothing is shown
 * to the user.
 */
package util;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/**
 * Launches the in-app review flow once the review request succeeds; a failed request is only
 * logged.
 */
public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
    public final ReviewManager manager;
    public final Activity activity;

    public ReviewFlowListener(ReviewManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            // getResult is read only inside the success branch, because on a failed task it throws
            // instead of returning a value.
            manager.launchReviewFlow(activity, task.getResult());
        } else {
            Log.d("VIDEO_APP", "requestReviewFlow failed: " + task.getException());
        }
    }
}
