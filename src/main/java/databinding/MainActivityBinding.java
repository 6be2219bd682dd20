/*
 * Plain holder of the home screen's root and its buttons and text controls. The constructor sets
 * them once and they are never reassigned, so listeners can be attached to them afterwards.
 */
package databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of activity_main that MainActivity wires.
 */
public final class MainActivityBinding {
    public final ConstraintLayout root;
    public final LinearLayout homeCreateVideo;
    public final ImageButton homeMenuButton;
    public final TextView homeMoreApps;
    public final LinearLayout homeMyVideos;
    public final TextView homeRateApp;
    public final TextView homeShareApp;

    public MainActivityBinding(ConstraintLayout root, LinearLayout homeCreateVideo, ImageButton homeMenuButton,
                               TextView homeMoreApps, LinearLayout homeMyVideos, TextView homeRateApp,
                               TextView homeShareApp) {
        // Every field is stored as given; a null passed in stays null, because nothing is looked
        // up.
        this.root = root;
        this.homeCreateVideo = homeCreateVideo;
        this.homeMenuButton = homeMenuButton;
        this.homeMoreApps = homeMoreApps;
        this.homeMyVideos = homeMyVideos;
        this.homeRateApp = homeRateApp;
        this.homeShareApp = homeShareApp;
    }
}
