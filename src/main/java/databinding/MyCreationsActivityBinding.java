/*
 * Holds the my-creations screen's root, its two buttons, the empty-state layout and the
 * RecyclerView of creations. All fields are final and stored exactly as the constructor receives
 * them, with no lookup of their own.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of activity_my_creations that MyCreationsActivity wires.
 */
public final class MyCreationsActivityBinding {
    public final ConstraintLayout root;
    public final ImageButton backButton;
    public final Button createVideo;
    public final LinearLayout emptyLayout;
    public final RecyclerView myCreationListView;

    public MyCreationsActivityBinding(ConstraintLayout root, ImageButton backButton, Button createVideo,
                                      LinearLayout emptyLayout, RecyclerView myCreationListView) {
        this.root = root;
        this.backButton = backButton;
        this.createVideo = createVideo;
        this.emptyLayout = emptyLayout;
        this.myCreationListView = myCreationListView;
    }
}
