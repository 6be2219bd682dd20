/*
 * Holds the editor screen's views as final fields. Twenty-four of them, the root included, come in
 * through the constructor and are stored as given; two more are resolved from the root at the end
 * of construction.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galnotor.videofromphotosmusic.R;
import com.galnotor.videofromphotosmusic.seekbar.BubbleSeekBar;
import com.galnotor.videofromphotosmusic.views.ImagePreviewView;

/**
 * The views of activity_media_codec_test. previewLayout and emptyLayout are not passed in: they
 * are looked up under the root here.
 */
public final class VideoActivityBinding {
    public final ConstraintLayout root;
    public final LinearLayout adLayout;
    /**
     * A BubbleSeekBar, so code receives its progress through setOnProgressChangedListener rather
     * than through a plain SeekBar listener.
     */
    public final BubbleSeekBar durationBubbleseekbar;
    public final LinearLayout durationLayout;
    public final ImageView iconDuration;
    public final ImageView iconImages;
    public final ImageView iconMusic;
    public final ImageView iconRatio;
    public final TextView imageCounter;
    public final TextView imageCropBtn;
    public final TextView imageDeleteBtn;
    public final LinearLayout imageOptionLayout;
    /**
     * Kept as its own ImagePreviewView type, so its own methods can be called without a cast.
     */
    public final ImagePreviewView imagePreview;
    public final TextView imageReplaceBtn;
    public final LinearLayout loadingLayout;
    public final LinearLayout mainButtonLayout;
    public final TextView progressTextView;
    public final LinearLayout ratioLayout;
    public final LinearLayout recyclerLayout;
    public final TextView recyclerTitle;
    public final RecyclerView recyclerView;
    public final TextView saveButton;
    public final Button videoSizeButton;
    public final VideoView videoView;
    public final RelativeLayout previewLayout;
    public final LinearLayout emptyLayout;

    public VideoActivityBinding(ConstraintLayout root, LinearLayout adLayout, BubbleSeekBar durationBubbleseekbar,
                                LinearLayout durationLayout, ImageView iconDuration, ImageView iconImages,
                                ImageView iconMusic, ImageView iconRatio, TextView imageCounter,
                                TextView imageCropBtn, TextView imageDeleteBtn, LinearLayout imageOptionLayout,
                                ImagePreviewView imagePreview, TextView imageReplaceBtn, LinearLayout loadingLayout,
                                LinearLayout mainButtonLayout, TextView progressTextView, LinearLayout ratioLayout,
                                LinearLayout recyclerLayout, TextView recyclerTitle, RecyclerView recyclerView,
                                TextView saveButton, Button videoSizeButton, VideoView videoView) {
        this.root = root;
        this.adLayout = adLayout;
        this.durationBubbleseekbar = durationBubbleseekbar;
        this.durationLayout = durationLayout;
        this.iconDuration = iconDuration;
        this.iconImages = iconImages;
        this.iconMusic = iconMusic;
        this.iconRatio = iconRatio;
        this.imageCounter = imageCounter;
        this.imageCropBtn = imageCropBtn;
        this.imageDeleteBtn = imageDeleteBtn;
        this.imageOptionLayout = imageOptionLayout;
        this.imagePreview = imagePreview;
        this.imageReplaceBtn = imageReplaceBtn;
        this.loadingLayout = loadingLayout;
        this.mainButtonLayout = mainButtonLayout;
        this.progressTextView = progressTextView;
        this.ratioLayout = ratioLayout;
        this.recyclerLayout = recyclerLayout;
        this.recyclerTitle = recyclerTitle;
        this.recyclerView = recyclerView;
        this.saveButton = saveButton;
        this.videoSizeButton = videoSizeButton;
        this.videoView = videoView;
        // These two lookups run last, after root is stored. findViewById searches the root and
        // every descendant, so unlike ViewFinder.findChildViewById it can also match the root, and
        // it returns null when the layout has no such id.
        this.previewLayout = root.findViewById(R.id.preview_layout);
        // The generic findViewById takes LinearLayout from the field's type, so a view of another
        // type under this id fails here with ClassCastException.
        this.emptyLayout = root.findViewById(R.id.empty_layout);
    }
}
