/*
 * Holds the play-video layout's root and its VideoView as final fields; the constructor only
 * stores them and looks nothing up.
 */
package databinding;

import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of activity_play_video.
 */
public final class ActivityPlayVideoBinding {
    public final ConstraintLayout root;
    public final VideoView videoPreviewView;

    public ActivityPlayVideoBinding(ConstraintLayout root, VideoView videoPreviewView) {
        this.root = root;
        this.videoPreviewView = videoPreviewView;
    }
}
