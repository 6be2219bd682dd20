/*
 * Screen that turns a list of picked images, an optional music track, a per-image duration and a
 * chosen camcorder resolution into an MP4 saved in the public Movies folder. onCreate binds the
 * layout, loads ads, builds the resolution list from the CamcorderProfiles the device supports and
 * opens the image picker. Result launchers and the toolbar panels then edit imageUris, audioUri,
 * imageDuration and selectedResolution, and setupImage redraws the preview after each change. The
 * save button starts VideoCreateTask, plus AudioMuxTask when music was picked, on the thread pool;
 * without music it first copies a bundled track. Each task's onPostExecute sets its ready flag and
 * calls finishCreatingMovie, which muxes the fixed files sampleMovie.mp4 and audioFile.m4a from
 * getFilesDir only when both flags are true.
 */
package com.galnotor.videofromphotosmusic;

import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.CamcorderProfile;
import android.net.Uri;
import android.opengl.Matrix;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.Type;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adclient.AdListenerWrapper;
import ads.AdRequestConfig;
import ads.NativeAdLoader;
import adsdk.AdLog;
import adsdk.NativeAdListenerAdapter;
import adsdk.NativeAdSettings;
import bindings.ViewFinder;
import util.DensityUtils;
import app.ads.AdLoadFailureLogger;
import app.ads.AacAudioConverter;
import app.ads.VideoFromPhotoAdLoadCallback;
import app.ads.MusicListAdapter;
import app.ads.VideoFromPhotoNativeAdListener;
import app.ui.ImageAdapter;
import databinding.VideoActivityBinding;
import gl.FrameBufferHolder;
import interstitial.InterstitialAdHandle;
import reporting.ErrorReporter;
import utils.AudioVideoMuxer;
import utils.MovieRenderer;
import utils.PermissionHelper;
import utils.ResolutionComparator;

import com.galnotor.videofromphotosmusic.crop.EffectNCropActivity;
import com.galnotor.videofromphotosmusic.seekbar.BubbleSeekBar;
import com.galnotor.videofromphotosmusic.views.ImagePreviewView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Most state lives in public fields that the inner tasks, result callbacks and click listeners
 * read and write directly. The listeners dereference those fields only when clicked, so later
 * reassignment is seen by them; imageAdapter, for example, is created near the end of onCreate,
 * after the listeners that use it are registered.
 */
public class VideoFromPhotoMainActivity extends AppCompatActivity {

    /**
     * Ordered image list used by the preview, the adapter and the render. onCreate may replace it
     * with the caller's "Images" extra before the adapter is built; addImages, delete, crop and
     * replace then change it in place and hand it back to the adapter through updateUris.
     */
    public ArrayList<Uri> imageUris = new ArrayList<>();
    /**
     * Content URI of the picked music. While it is null a save copies the bundled defaultAudioFile
     * instead of running AudioMuxTask.
     */
    public Uri audioUri = null;
    /**
     * Per-image duration, 2 until the seek bar reports progress. AudioMuxTask multiplies it by the
     * image count and by 1000 for the audio length, and VideoCreateTask passes it to
     * MovieRenderer.
     */
    public int imageDuration = 2;
    /**
     * Maps a "width x height" label, such as "1920 x 1080", to its CamcorderProfile, keeping the
     * order ResolutionComparator gave; after onCreate selectedResolution is always one of its
     * keys.
     */
    public LinkedHashMap profilesByResolution;
    /**
     * The map's keys in the same order; popup rows index straight into it and its first entry is
     * the default resolution.
     */
    public ArrayList<String> resolutionNames;
    public SelectedImagesAdapter imageAdapter;
    /**
     * Position that the crop and replace results are written to; setupImage resets it to 0 when it
     * falls outside imageUris.
     */
    public int selectedImageIndex;
    /**
     * Shown after each finished save when not null; finishCreatingMovie only logs while it is
     * still null.
     */
    public InterstitialAdHandle interstitialAd;
    public VideoActivityBinding binding;
    public String selectedResolution = null;
    /**
     * Asset name read from the audio_files folder when no music was picked.
     */
    public String defaultAudioFile = "audioFile1.m4a";
    /**
     * Completion flags for the two halves of a save. Each save resets them, each task's
     * onPostExecute sets its own, and finishCreatingMovie acts only when both are true.
     */
    public boolean audioReady = false;
    public boolean videoReady = false;
    /**
     * Set by AudioMuxTask when the picked track could not be converted, and cleared by each save.
     * finishCreatingMovie then muxes nothing.
     */
    public boolean audioFailed = false;
    /**
     * Latest percentages from the two tasks, kept in fields so each task's progress callback can
     * average its own value with the other's.
     */
    public int audioProgress = 0;
    public int videoProgress = 0;

    /**
     * Receives the edited image from EffectNCropActivity under the "image_uri" extra and puts it
     * in place of the entry at selectedImageIndex, which the crop button sets just before
     * launching.
     */
    public final ActivityResultLauncher cropLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback() {
        @Override
        public final void onActivityResult(Object o) {
            Intent intent;
            ActivityResult result = (ActivityResult) o;
            if (result.getResultCode() == RESULT_OK) {
                int index = selectedImageIndex;
                // The index is checked again because the list can change while the crop screen is
                // open; an out-of-range index or a missing result intent leaves the list
                // untouched.
                if (index < 0 || index >= imageUris.size() || (intent = result.getData()) == null) {
                    return;
                }
                Uri parcelableExtra = intent.getParcelableExtra("image_uri");
                // A result without the extra changes nothing; with it, the adapter gets the
                // updated list and the preview is rebuilt for the new image.
                if (parcelableExtra != null) {
                    imageUris.set(selectedImageIndex, parcelableExtra);
                    SelectedImagesAdapter imageListAdapter = imageAdapter;
                    if (imageListAdapter != null) {
                        imageListAdapter.updateUris(imageUris);
                    }
                    setupImage();
                }
            }
        }
    });

    /**
     * Stores the picked track's URI. A cancelled pick, or a result without data, keeps the earlier
     * choice, so audioUri stays null unless a track was really picked.
     */
    public final ActivityResultLauncher audioPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback() {
        @Override
        public final void onActivityResult(Object o) {
            Intent intent;
            ActivityResult result = (ActivityResult) o;
            if (result.getResultCode() == RESULT_OK && (intent = result.getData()) != null && intent.getData() != null) {
                audioUri = result.getData().getData();
            }
        }
    });

    /**
     * Receives the picker opened at the end of onCreate; addImages accepts either a single data
     * URI or a multi-item ClipData from the result.
     */
    public final ActivityResultLauncher imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback() {
        @Override
        public final void onActivityResult(Object o) {
            ActivityResult result = (ActivityResult) o;
            if (result.getResultCode() == RESULT_OK) {
                addImages(result.getData());
            }
        }
    });

    /**
     * The replacement is written to selectedImageIndex, which tapping an image in the strip sets.
     * The adapter is then given the list again and refreshed.
     */
    public final ActivityResultLauncher replaceImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback() {
        @Override
        public final void onActivityResult(Object o) {
            Intent intent;
            ActivityResult result = (ActivityResult) o;
            if (result.getResultCode() == RESULT_OK) {
                int index = selectedImageIndex;
                // Same bounds check as the crop result: a stale index or a missing intent returns
                // before anything changes.
                if (index >= imageUris.size() || index < 0 || (intent = result.getData()) == null) {
                    return;
                }
                Uri data = intent.getData();
                if (data != null) {
                    imageUris.set(selectedImageIndex, data);
                    imageAdapter.updateUris(imageUris);
                    imageAdapter.notifyDataSetChanged();
                }
                // Runs even when the result carried no URI, so the preview is redrawn from the
                // unchanged list.
                setupImage();
            }
        }
    });

    // Muxes the rendered video with the prepared audio once both tasks are done
    public static void finishCreatingMovie(VideoFromPhotoMainActivity videoFromPhotoMainActivity) {
        // The flag test and all that follows run under the same Boolean.TRUE lock that both tasks'
        // onPostExecute take. Since each task sets its own flag before calling here, the first
        // task to finish finds the other flag false and does nothing, while the second sees both
        // true and performs the mux. Both callers are onPostExecute, so this method runs on the
        // main thread.
        synchronized (Boolean.TRUE) {
            if (videoFromPhotoMainActivity.audioReady && videoFromPhotoMainActivity.videoReady) {
                // The silent video VideoCreateTask rendered into app storage; the next save
                // deletes and rewrites it.
                File file = new File(videoFromPhotoMainActivity.getFilesDir(), "sampleMovie.mp4");
                // The output name is built from the current time as day, abbreviated month,
                // two-digit year, 12-hour hour, minutes and seconds, joined by underscores between
                // "Video_" and ".mp4".
                String format = "Video_" + new SimpleDateFormat("dd_MMM_yy_hh_mm_ss").format(Calendar.getInstance().getTime()) + ".mp4";
                // The finished movie goes to a PhotoToVideo folder inside the public Movies
                // directory, which is created together with any missing parents.
                File file1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "PhotoToVideo");
                File file2 = new File(file1, format);
                if (!file2.getParentFile().exists()) {
                    file2.getParentFile().mkdirs();
                }
                // Both save branches leave the audio at this path: the asset copy when no music
                // was picked, AudioMuxTask's conversion otherwise.
                String absolutePath = new File(videoFromPhotoMainActivity.getFilesDir(), "audioFile.m4a").getAbsolutePath();

                // showToast stays true unless setting up playback throws; success becomes true
                // only after mux returns without an exception.
                boolean showToast = true;
                boolean success = false;
                // A failed mux is reported and logged. Without a video, or without the picked
                // track, playback setup and the toast are skipped; the interstitial does not depend
                // on the mux.
                try {
                    // The mux arguments are the audio file, the rendered video and the
                    // destination, in that order. With audioFailed set no mux runs, success stays
                    // false and no output file is written.
                    if (!videoFromPhotoMainActivity.audioFailed) {
                        new AudioVideoMuxer().mux(absolutePath, file.getAbsolutePath(), file2.getAbsolutePath());
                        success = true;
                    }
                } catch (Exception e) {
                    // A mux exception is reported, printed and logged, and success is held at
                    // false so no playback is attempted.
                    ErrorReporter.getInstance().report(e);
                    e.printStackTrace();
                    Log.e("VIDEO_APP", "finishCreatingMovie: " + e);
                    success = false;
                }

                // The loading layout is hidden, the new file handed to the VideoView and the toast
                // shown only after a successful mux.
                if (success) {
                    videoFromPhotoMainActivity.binding.loadingLayout.setVisibility(View.GONE);
                    // FileProvider turns the public file into a content URI for the VideoView; the
                    // authority string must match the provider declared for the app, and its
                    // configured paths must cover the PhotoToVideo folder, or getUriForFile
                    // throws.
                    Uri videoUri = FileProvider.getUriForFile(videoFromPhotoMainActivity.getApplicationContext(), "com.galnotor.videofromphotosmusic.fileprovider", file2);
                    videoFromPhotoMainActivity.binding.videoView.setVideoURI(videoUri);
                    // success is reused as the value for showToast in the catch below: after this
                    // reset, a failure while attaching the MediaController sets showToast to
                    // false, so the toast appears only when playback started without an exception.
                    success = false;

                    try {
                        // The controller is anchored to the VideoView, the still preview is hidden
                        // so the player can be seen, and playback starts at once.
                        MediaController mediaController = new MediaController(videoFromPhotoMainActivity);
                        mediaController.setAnchorView(videoFromPhotoMainActivity.binding.videoView);
                        videoFromPhotoMainActivity.binding.videoView.setMediaController(mediaController);
                        videoFromPhotoMainActivity.binding.imagePreview.setVisibility(View.GONE);
                        videoFromPhotoMainActivity.binding.videoView.start();
                    } catch (Exception e) {
                        ErrorReporter.getInstance().report(e);
                        Log.d("VIDEO_APP", "finishCreatingMovie: Exception while setting MediaController ");
                        showToast = success;
                    }

                    if (showToast) {
                        Toast.makeText(videoFromPhotoMainActivity, videoFromPhotoMainActivity.getString(R.string.video_created_msg), Toast.LENGTH_SHORT).show();
                    }
                }

                // Reached whether or not the mux succeeded, so a failed save still shows the
                // interstitial when one has been loaded.
                InterstitialAdHandle interstitialAdHandle = videoFromPhotoMainActivity.interstitialAd;
                if (interstitialAdHandle != null) {
                    interstitialAdHandle.show(videoFromPhotoMainActivity);
                } else {
                    Log.d("VIDEO_APP", "The interstitial ad wasn't ready yet.");
                }
            }
        }
    }

    /**
     * Handles results that arrive by request code instead of through a launcher: 36 is the code
     * passed to PermissionHelper.openLegacyPicker in onCreate and its images go to addImages,
     * while 37 stores a picked audio URI. Only RESULT_OK results are used.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            if (requestCode == 36) {
                addImages(intent);
            } else if (requestCode == 37 && intent != null) {
                this.audioUri = intent.getData();
                StringBuilder sb = new StringBuilder("onActivityResult: Audio file selected...... ");
                sb.append(this.audioUri);
                Log.d("VIDEO_APP", sb.toString());
            }
        }
    }

    /**
     * Builds the screen in a fixed order: view lookup and binding, ad loading, the optional
     * "Images" extra, the resolution list, the click listeners, the image adapter, the resolution
     * popup, the social-row animation and last the image picker. Because the picker opens last,
     * every field its result needs already exists when addImages runs.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and before any view is inflated.
        DensityUtils.setupActivity(getApplicationContext(), this);
        super.onCreate(savedInstanceState);
        // Inflated without a parent; the root becomes the content view only after every required
        // child has been found.
        View rootView = getLayoutInflater().inflate(R.layout.activity_media_codec_test, null, false);
        int id = R.id.ad_layout;
        // Each required view is looked up in turn and id is set to the one being looked up. The
        // first lookup that returns null leaves its else branch holding that id, and the
        // NullPointerException at the end names that view's resource. Every view in this chain
        // must exist in activity_media_codec_test, including those that are not passed to
        // VideoActivityBinding.
        LinearLayout adLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.ad_layout);
        if (adLayout != null) {
            id = R.id.duration_bubbleseekbar;
            BubbleSeekBar durationSeekBar = (BubbleSeekBar) ViewFinder.findChildViewById(rootView, R.id.duration_bubbleseekbar);
            if (durationSeekBar != null) {
                id = R.id.duration_layout;
                LinearLayout durationLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.duration_layout);
                if (durationLayout != null) {
                    id = R.id.header_layout;
                    RelativeLayout headerLayout = (RelativeLayout) ViewFinder.findChildViewById(rootView, R.id.header_layout);
                    if (headerLayout != null) {
                        id = R.id.icon_duration;
                        ImageView iconDuration = (ImageView) ViewFinder.findChildViewById(rootView, R.id.icon_duration);
                        if (iconDuration != null) {
                            id = R.id.icon_images;
                            ImageView iconImages = (ImageView) ViewFinder.findChildViewById(rootView, R.id.icon_images);
                            if (iconImages != null) {
                                id = R.id.icon_music;
                                ImageView iconMusic = (ImageView) ViewFinder.findChildViewById(rootView, R.id.icon_music);
                                if (iconMusic != null) {
                                    id = R.id.icon_ratio;
                                    ImageView iconRatio = (ImageView) ViewFinder.findChildViewById(rootView, R.id.icon_ratio);
                                    if (iconRatio != null) {
                                        id = R.id.image_counter;
                                        TextView imageCounter = (TextView) ViewFinder.findChildViewById(rootView, R.id.image_counter);
                                        if (imageCounter != null) {
                                            id = R.id.image_crop_btn;
                                            TextView imageCropBtn = (TextView) ViewFinder.findChildViewById(rootView, R.id.image_crop_btn);
                                            if (imageCropBtn != null) {
                                                id = R.id.image_delete_btn;
                                                TextView imageDeleteBtn = (TextView) ViewFinder.findChildViewById(rootView, R.id.image_delete_btn);
                                                if (imageDeleteBtn != null) {
                                                    id = R.id.image_option_layout;
                                                    LinearLayout imageOptionLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.image_option_layout);
                                                    if (imageOptionLayout != null) {
                                                        id = R.id.image_preview;
                                                        ImagePreviewView imagePreview = (ImagePreviewView) ViewFinder.findChildViewById(rootView, R.id.image_preview);
                                                        if (imagePreview != null) {
                                                            id = R.id.image_replace_btn;
                                                            TextView imageReplaceBtn = (TextView) ViewFinder.findChildViewById(rootView, R.id.image_replace_btn);
                                                            if (imageReplaceBtn != null) {
                                                                id = R.id.loading_layout;
                                                                LinearLayout loadingLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.loading_layout);
                                                                if (loadingLayout != null) {
                                                                    id = R.id.main_button_layout;
                                                                    LinearLayout mainButtonLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.main_button_layout);
                                                                    if (mainButtonLayout != null) {
                                                                        id = R.id.preview_layout;
                                                                        RelativeLayout previewLayout = (RelativeLayout) ViewFinder.findChildViewById(rootView, R.id.preview_layout);
                                                                        if (previewLayout != null) {
                                                                            id = R.id.progress_bar;
                                                                            ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(rootView, R.id.progress_bar);
                                                                            if (progressBar != null) {
                                                                                id = R.id.progress_text_view;
                                                                                TextView progressTextView = (TextView) ViewFinder.findChildViewById(rootView, R.id.progress_text_view);
                                                                                if (progressTextView != null) {
                                                                                    id = R.id.ratio_layout;
                                                                                    LinearLayout ratioLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.ratio_layout);
                                                                                    if (ratioLayout != null) {
                                                                                        id = R.id.recycler_layout;
                                                                                        LinearLayout recyclerLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.recycler_layout);
                                                                                        if (recyclerLayout != null) {
                                                                                            id = R.id.recycler_title;
                                                                                            TextView recyclerTitle = (TextView) ViewFinder.findChildViewById(rootView, R.id.recycler_title);
                                                                                            if (recyclerTitle != null) {
                                                                                                id = R.id.recyclerView;
                                                                                                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, R.id.recyclerView);
                                                                                                if (recyclerView != null) {
                                                                                                    id = R.id.save_button;
                                                                                                    TextView saveButton = (TextView) ViewFinder.findChildViewById(rootView, R.id.save_button);
                                                                                                    if (saveButton != null) {
                                                                                                        id = R.id.social_layout;
                                                                                                        LinearLayout socialLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.social_layout);
                                                                                                        if (socialLayout != null) {
                                                                                                            id = R.id.video_size_button;
                                                                                                            Button videoSizeButton = (Button) ViewFinder.findChildViewById(rootView, R.id.video_size_button);
                                                                                                            if (videoSizeButton != null) {
                                                                                                                id = R.id.videoView;
                                                                                                                VideoView videoView = (VideoView) ViewFinder.findChildViewById(rootView, R.id.videoView);
                                                                                                                if (videoView != null) {
                                                                                                                    ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                                                                                                                    // The inflated root must be a ConstraintLayout; the
                                                                                                                    // binding holds the looked-up views and the rest of
                                                                                                                    // the class reaches them only through binding.
                                                                                                                    this.binding = new VideoActivityBinding(constraintLayout, adLayout, durationSeekBar, durationLayout, iconDuration, iconImages, iconMusic, iconRatio, imageCounter, imageCropBtn, imageDeleteBtn, imageOptionLayout, imagePreview, imageReplaceBtn, loadingLayout, mainButtonLayout, progressTextView, ratioLayout, recyclerLayout, recyclerTitle, recyclerView, saveButton, videoSizeButton, videoView);
                                                                                                                    setContentView(constraintLayout);

                                                                                                                    Context applicationContext = getApplicationContext();
                                                                                                                    String nativeAdUnitId = getString(R.string.admob_native_ad);
                                                                                                                    // Native ad setup: each builder call that can throw
                                                                                                                    // RemoteException has its own try, so one failed
                                                                                                                    // registration is logged and the remaining setup
                                                                                                                    // still runs.
                                                                                                                    NativeAdLoader.Builder adLoaderBuilder = new NativeAdLoader.Builder(applicationContext, nativeAdUnitId);

                                                                                                                    VideoFromPhotoNativeAdListener nativeAdListener = new VideoFromPhotoNativeAdListener(this);

                                                                                                                    try {
                                                                                                                        adLoaderBuilder.client.registerNativeAdListener(new NativeAdListenerAdapter(nativeAdListener));
                                                                                                                    } catch (RemoteException e) {
                                                                                                                        AdLog.error("Failed to add google native ad listener", e);
                                                                                                                    }

                                                                                                                    // AdLoadFailureLogger is registered as the loader's
                                                                                                                    // general ad listener through AdListenerWrapper,
                                                                                                                    // next to the native listener above.
                                                                                                                    AdLoadFailureLogger adLoadFailureLogger = new AdLoadFailureLogger();
                                                                                                                    try {
                                                                                                                        adLoaderBuilder.client.registerAdListener(new AdListenerWrapper(adLoadFailureLogger));
                                                                                                                    } catch (RemoteException e) {
                                                                                                                        AdLog.error("Failed to set AdListener.", e);
                                                                                                                    }

                                                                                                                    try {
                                                                                                                        // The option values are handed to the ad library as
                                                                                                                        // they stand.
                                                                                                                        adLoaderBuilder.client.applyNativeAdOptions(new NativeAdSettings(4, false, -1, false, 1, null, false, 0));
                                                                                                                    } catch (RemoteException e) {
                                                                                                                        AdLog.error("Failed to specify native ad options", e);
                                                                                                                    }
                                                                                                                    // The native ad request is sent once, here;
                                                                                                                    // VideoFromPhotoNativeAdListener was created with
                                                                                                                    // this activity to receive the result.
                                                                                                                    NativeAdLoader adLoader = adLoaderBuilder.build();

                                                                                                                    AdRequestConfig.Builder requestBuilder = new AdRequestConfig.Builder();
                                                                                                                    // Each request is built from its own fresh
                                                                                                                    // AdRequestConfig.Builder with nothing set on it.
                                                                                                                    adLoader.load(new AdRequestConfig(requestBuilder));

                                                                                                                    AdRequestConfig.Builder interstitialRequestBuilder = new AdRequestConfig.Builder();
                                                                                                                    AdRequestConfig interstitialRequest = new AdRequestConfig(interstitialRequestBuilder);
                                                                                                                    // The interstitial loads while the rest of setup
                                                                                                                    // goes on; finishCreatingMovie later shows
                                                                                                                    // interstitialAd only if it is not null by then.
                                                                                                                    InterstitialAdHandle.load(this, getString(R.string.admob_interstitial_ad), interstitialRequest, new VideoFromPhotoAdLoadCallback(this));
                                                                                                                    // A caller may pass starting images; that list then
                                                                                                                    // replaces the empty default before the adapter is
                                                                                                                    // created, so adapter and activity share it. The
                                                                                                                    // counter text set here includes the images label,
                                                                                                                    // unlike the bare number written after later edits.
                                                                                                                    if (getIntent().hasExtra("Images")) {
                                                                                                                        this.imageUris = getIntent().getParcelableArrayListExtra("Images");
                                                                                                                        binding.imageCounter.setText(this.imageUris.size() + " " + getString(R.string.images));
                                                                                                                    }
                                                                                                                    // The image strip scrolls horizontally.
                                                                                                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                                                                                                                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                                                                                                    binding.recyclerView.setLayoutManager(linearLayoutManager);

                                                                                                                    // Candidate qualities in the order they are probed.
                                                                                                                    // On API level 30 and above the array also holds raw
                                                                                                                    // quality constants besides the named ones; older
                                                                                                                    // levels probe only the five named qualities.
                                                                                                                    int[] qualities;
                                                                                                                    if (Build.VERSION.SDK_INT >= 30) {
                                                                                                                        qualities = new int[]{10,
                                                                                                                                CamcorderProfile.QUALITY_2160P, 11,
                                                                                                                                12, CamcorderProfile.QUALITY_1080P,
                                                                                                                                CamcorderProfile.QUALITY_720P, CamcorderProfile.QUALITY_480P,
                                                                                                                                9, CamcorderProfile.QUALITY_LOW};
                                                                                                                    } else {
                                                                                                                        qualities = new int[]{CamcorderProfile.QUALITY_2160P,
                                                                                                                                CamcorderProfile.QUALITY_1080P, CamcorderProfile.QUALITY_720P,
                                                                                                                                CamcorderProfile.QUALITY_480P, CamcorderProfile.QUALITY_LOW};
                                                                                                                    }
                                                                                                                    HashMap<String, CamcorderProfile> hashMap = new HashMap<>();
                                                                                                                    // Only qualities the device reports through
                                                                                                                    // hasProfile are kept. Profiles are keyed by frame
                                                                                                                    // size, so two qualities of the same size, for
                                                                                                                    // example both giving "1280 x 720", leave one entry:
                                                                                                                    // the one probed later overwrites the earlier.
                                                                                                                    for (int quality : qualities) {
                                                                                                                        if (CamcorderProfile.hasProfile(quality)) {
                                                                                                                            CamcorderProfile camcorderProfile = CamcorderProfile.get(quality);
                                                                                                                            // The label is at once the popup text, the map key
                                                                                                                            // and what ResolutionComparator receives, so its
                                                                                                                            // format of width, " x ", height must stay the same
                                                                                                                            // everywhere.
                                                                                                                            String resolution = camcorderProfile.videoFrameWidth + " x " + camcorderProfile.videoFrameHeight;
                                                                                                                            hashMap.put(resolution, camcorderProfile);
                                                                                                                            Log.d("VIDEO_APP", "getSupportedCamcoderProfile: " + resolution + "   " + camcorderProfile.toString());
                                                                                                                        }
                                                                                                                    }

                                                                                                                    // HashMap order is undefined, so the entries are
                                                                                                                    // sorted with ResolutionComparator and copied into a
                                                                                                                    // LinkedHashMap, which keeps that sorted order for
                                                                                                                    // resolutionNames and the popup.
                                                                                                                    List<Map.Entry<String, CamcorderProfile>> linkedList = new LinkedList<>(hashMap.entrySet());
                                                                                                                    Collections.sort(linkedList, new ResolutionComparator());
                                                                                                                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                                                                                                                    for (Map.Entry<String, CamcorderProfile> entry : linkedList) {
                                                                                                                        linkedHashMap.put((String) entry.getKey(), (CamcorderProfile) entry.getValue());
                                                                                                                    }
                                                                                                                    this.profilesByResolution = linkedHashMap;
                                                                                                                    this.resolutionNames = new ArrayList(this.profilesByResolution.keySet());
                                                                                                                    // At least one supported profile is required here,
                                                                                                                    // because the default resolution is read with get(0)
                                                                                                                    // without a size check.
                                                                                                                    this.selectedResolution = this.resolutionNames.get(0);
                                                                                                                    // setKeepScreenOn keeps the display awake for as
                                                                                                                    // long as the save button is shown in a visible
                                                                                                                    // window.
                                                                                                                    binding.saveButton.setKeepScreenOn(true);
                                                                                                                    binding.saveButton.setOnClickListener(new View.OnClickListener() {
                                                                                                                        @Override
                                                                                                                        public final void onClick(View view) {
                                                                                                                            // A save needs at least one image; otherwise only a
                                                                                                                            // toast appears. audioFailed is cleared first so a
                                                                                                                            // failure left from an earlier save does not block
                                                                                                                            // this mux.
                                                                                                                            if (VideoFromPhotoMainActivity.this.imageUris.size() > 0) {
                                                                                                                                VideoFromPhotoMainActivity.this.audioFailed = false;
                                                                                                                                if (VideoFromPhotoMainActivity.this.audioUri == null) {
                                                                                                                                    // No music picked: copy the bundled track so only the video has to be rendered
                                                                                                                                    VideoFromPhotoMainActivity.this.audioReady = true;
                                                                                                                                    // No-music branch: audioReady is already true before
                                                                                                                                    // the video task starts, so that task's
                                                                                                                                    // onPostExecute alone triggers the mux.
                                                                                                                                    VideoFromPhotoMainActivity.this.videoReady = false;
                                                                                                                                    String audioFileName = VideoFromPhotoMainActivity.this.defaultAudioFile;
                                                                                                                                    AssetManager assets = VideoFromPhotoMainActivity.this.getAssets();
                                                                                                                                    File filesDir = VideoFromPhotoMainActivity.this.getFilesDir();
                                                                                                                                    // The previous audio file is deleted, then the asset
                                                                                                                                    // is copied in 1024-byte chunks until read returns
                                                                                                                                    // -1. The copy runs on the main thread and finishes
                                                                                                                                    // before the video task is started.
                                                                                                                                    File file = new File(filesDir, "audioFile.m4a");
                                                                                                                                    if (file.exists()) {
                                                                                                                                        file.delete();
                                                                                                                                    }
                                                                                                                                    InputStream inputStream = null;
                                                                                                                                    FileOutputStream fileOutputStream = null;
                                                                                                                                    try {
                                                                                                                                        try {
                                                                                                                                            inputStream = assets.open("audio_files/" + audioFileName);
                                                                                                                                            fileOutputStream = new FileOutputStream(file);
                                                                                                                                            byte[] buffer = new byte[1024];
                                                                                                                                            while (true) {
                                                                                                                                                int read = inputStream.read(buffer);
                                                                                                                                                if (read == -1) {
                                                                                                                                                    break;
                                                                                                                                                }
                                                                                                                                                fileOutputStream.write(buffer, 0, read);
                                                                                                                                            }
                                                                                                                                            try {
                                                                                                                                                inputStream.close();
                                                                                                                                            } catch (IOException e) {
                                                                                                                                                e.printStackTrace();
                                                                                                                                            }
                                                                                                                                        } catch (IOException e) {
                                                                                                                                            // A failed copy is reported and printed but does not
                                                                                                                                            // stop the save: the video task still starts, and
                                                                                                                                            // any exception the mux then throws is caught in
                                                                                                                                            // finishCreatingMovie.
                                                                                                                                            ErrorReporter.getInstance().report(e);
                                                                                                                                            e.printStackTrace();
                                                                                                                                            if (inputStream != null) {
                                                                                                                                                try {
                                                                                                                                                    inputStream.close();
                                                                                                                                                } catch (IOException e2) {
                                                                                                                                                    e2.printStackTrace();
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                        // The output stream is closed after both the normal
                                                                                                                                        // copy and the IOException case; in each of those
                                                                                                                                        // paths the input stream was already closed.
                                                                                                                                        if (fileOutputStream != null) {
                                                                                                                                            try {
                                                                                                                                                fileOutputStream.close();
                                                                                                                                            } catch (IOException e3) {
                                                                                                                                                e3.printStackTrace();
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    } catch (Throwable th) {
                                                                                                                                        // Any other throwable closes both streams before
                                                                                                                                        // being rethrown, which ends the click handler
                                                                                                                                        // without starting the video task.
                                                                                                                                        if (inputStream != null) {
                                                                                                                                            try {
                                                                                                                                                inputStream.close();
                                                                                                                                            } catch (IOException e4) {
                                                                                                                                                e4.printStackTrace();
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                        if (fileOutputStream != null) {
                                                                                                                                            try {
                                                                                                                                                fileOutputStream.close();
                                                                                                                                            } catch (IOException e5) {
                                                                                                                                                e5.printStackTrace();
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                        throw th;
                                                                                                                                    }
                                                                                                                                    // Both tasks use THREAD_POOL_EXECUTOR because plain
                                                                                                                                    // execute() runs AsyncTasks one at a time on a
                                                                                                                                    // serial executor; in the music branch this lets
                                                                                                                                    // audio conversion and rendering overlap.
                                                                                                                                    new VideoCreateTask(VideoFromPhotoMainActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                                                                                                                                } else {
                                                                                                                                    // Music branch: both flags start false, and
                                                                                                                                    // whichever task finishes second performs the mux.
                                                                                                                                    VideoFromPhotoMainActivity.this.videoReady = false;
                                                                                                                                    VideoFromPhotoMainActivity.this.audioReady = false;
                                                                                                                                    // The task is given no arguments; it reads audioUri,
                                                                                                                                    // imageUris and imageDuration from the activity.
                                                                                                                                    new AudioMuxTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Uri[0]);
                                                                                                                                    new VideoCreateTask(VideoFromPhotoMainActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                                                                                                                                }
                                                                                                                            } else {
                                                                                                                                Toast.makeText(VideoFromPhotoMainActivity.this, R.string.images_not_selected, Toast.LENGTH_SHORT).show();
                                                                                                                            }
                                                                                                                        }
                                                                                                                    });
                                                                                                                    // The music button toggles the shared recycler
                                                                                                                    // panel. Comparing the title text tells which list
                                                                                                                    // the panel shows: if it shows music it is closed,
                                                                                                                    // otherwise every panel is hidden and it reopens
                                                                                                                    // with the music title and a new MusicListAdapter.
                                                                                                                    binding.iconMusic.setOnClickListener(new View.OnClickListener() {
                                                                                                                        @Override
                                                                                                                        public final void onClick(View view) {
                                                                                                                            if (binding.recyclerLayout.getVisibility() == View.VISIBLE && binding.recyclerTitle.getText().equals(getString(R.string.add_music))) {
                                                                                                                                binding.recyclerLayout.setVisibility(View.GONE);
                                                                                                                            } else {
                                                                                                                                hideAllPanels();
                                                                                                                                binding.recyclerLayout.setVisibility(View.VISIBLE);
                                                                                                                                binding.recyclerTitle.setText(R.string.add_music);
                                                                                                                                // A new MusicListAdapter is created each
                                                                                                                                // time the music list opens.
                                                                                                                                MusicListAdapter musicListAdapter = new MusicListAdapter(VideoFromPhotoMainActivity.this, VideoFromPhotoMainActivity.this);
                                                                                                                                binding.recyclerView.setAdapter(musicListAdapter);
                                                                                                                            }
                                                                                                                        }
                                                                                                                    });
                                                                                                                    // Duration and ratio buttons toggle their own
                                                                                                                    // panels; opening one first hides the others through
                                                                                                                    // hideAllPanels.
                                                                                                                    binding.iconDuration.setOnClickListener(new View.OnClickListener() {
                                                                                                                        @Override
                                                                                                                        public final void onClick(View view) {
                                                                                                                            if (binding.durationLayout.getVisibility() == View.VISIBLE) {
                                                                                                                                binding.durationLayout.setVisibility(View.GONE);
                                                                                                                            } else {
                                                                                                                                hideAllPanels();
                                                                                                                                binding.durationLayout.setVisibility(View.VISIBLE);
                                                                                                                            }
                                                                                                                        }
                                                                                                                    });
                                                                                                                    binding.iconRatio.setOnClickListener(new View.OnClickListener() {
                                                                                                                        @Override
                                                                                                                        public final void onClick(View view) {
                                                                                                                            if (binding.ratioLayout.getVisibility() == View.VISIBLE) {
                                                                                                                                binding.ratioLayout.setVisibility(View.GONE);
                                                                                                                            } else {
                                                                                                                                hideAllPanels();
                                                                                                                                binding.ratioLayout.setVisibility(View.VISIBLE);
                                                                                                                            }
                                                                                                                        }
                                                                                                                    });
                                                                                                                    // Same toggle as the music button, keyed on the
                                                                                                                    // images title. Before attaching, the adapter is
                                                                                                                    // pointed at the activity's current list so the
                                                                                                                    // strip shows the latest images.
                                                                                                                    binding.iconImages.setOnClickListener(new View.OnClickListener() {
                                                                                                                        @Override
                                                                                                                        public final void onClick(View view) {
                                                                                                                            if (binding.recyclerLayout.getVisibility() == View.VISIBLE && binding.recyclerTitle.getText().equals(getString(R.string.images))) {
                                                                                                                                binding.recyclerLayout.setVisibility(View.GONE);
                                                                                                                            } else {
                                                                                                                                hideAllPanels();
                                                                                                                                binding.recyclerTitle.setText(R.string.images);
                                                                                                                                imageAdapter.uris = VideoFromPhotoMainActivity.this.imageUris;
                                                                                                                                binding.recyclerView.setAdapter(imageAdapter);
                                                                                                                                binding.recyclerLayout.setVisibility(View.VISIBLE);
                                                                                                                            }

                                                                                                                        }
                                                                                                                    });
                                                                                                                    binding.imageDeleteBtn.setOnClickListener(new View.OnClickListener() {
                                                                                                                        @Override
                                                                                                                        public final void onClick(View view) {
                                                                                                                            // After a removal the selection moves to the
                                                                                                                            // previous image, clamped to 0. Deleting position 3
                                                                                                                            // selects 2, and deleting position 0 selects 0. When
                                                                                                                            // the list becomes empty the option bar is hidden and
                                                                                                                            // the main buttons shown; setupImage changes nothing.
                                                                                                                            int position = imageAdapter.selectedPosition;
                                                                                                                            // The position comes from the adapter's selection
                                                                                                                            // and is checked against the list, so a stale or
                                                                                                                            // unset selection does nothing.
                                                                                                                            if (position >= 0 && position < imageUris.size()) {
                                                                                                                                imageUris.remove(position);
                                                                                                                                imageAdapter.updateUris(imageUris);
                                                                                                                                // updateUris gets the same list after the removal,
                                                                                                                                // and the counter then shows the bare count without
                                                                                                                                // the images label.
                                                                                                                                binding.imageCounter.setText(new StringBuilder("").append(imageUris.size()).toString());
                                                                                                                                if (imageUris.size() > 0) {
                                                                                                                                    imageAdapter.selectedPosition = Math.max(position - 1, 0);
                                                                                                                                    selectedImageIndex = imageAdapter.selectedPosition;
                                                                                                                                } else {
                                                                                                                                    binding.imageOptionLayout.setVisibility(View.GONE);
                                                                                                                                    binding.mainButtonLayout.setVisibility(View.VISIBLE);
                                                                                                                                }
                                                                                                                                setupImage();
                                                                                                                            }
                                                                                                                        }
                                                                                                                    });
                                                                                                                    // Replace opens the picker with
                                                                                                                    // replaceImageLauncher; the picked image is written
                                                                                                                    // at selectedImageIndex as it stands when the result
                                                                                                                    // arrives.
                                                                                                                    binding.imageReplaceBtn.setOnClickListener(new View.OnClickListener() {
                                                                                                                        @Override
                                                                                                                        public final void onClick(View view) {
                                                                                                                            PermissionHelper.openImagePicker(VideoFromPhotoMainActivity.this, replaceImageLauncher, false);
                                                                                                                        }
                                                                                                                    });
                                                                                                                    binding.imageCropBtn.setOnClickListener(new View.OnClickListener() {
                                                                                                                        @Override
                                                                                                                        public final void onClick(View view) {
                                                                                                                            // The crop button copies the adapter's selection
                                                                                                                            // into selectedImageIndex before launching, because
                                                                                                                            // cropLauncher writes the result back at that index.
                                                                                                                            selectedImageIndex = imageAdapter.selectedPosition;
                                                                                                                            if (selectedImageIndex >= 0 && selectedImageIndex < imageUris.size()) {
                                                                                                                                Intent intent = new Intent(VideoFromPhotoMainActivity.this, EffectNCropActivity.class);
                                                                                                                                intent.putExtra("image_uri", imageUris.get(selectedImageIndex));
                                                                                                                                cropLauncher.launch(intent);
                                                                                                                            }
                                                                                                                        }
                                                                                                                    });
                                                                                                                    // Created after the listeners above but before the
                                                                                                                    // picker opens, which is enough because the
                                                                                                                    // listeners read imageAdapter only when clicked.
                                                                                                                    this.imageAdapter = new SelectedImagesAdapter(this, this.imageUris);
                                                                                                                    binding.durationBubbleseekbar.setOnProgressChangedListener(
                                                                                                                            new BubbleSeekBar.OnProgressChangedListener() {
                                                                                                                                @Override
                                                                                                                                public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, boolean fromUser) {
                                                                                                                                    // The value is only stored; the next save and
                                                                                                                                    // AudioMuxTask read it from imageDuration.
                                                                                                                                    imageDuration = progress;
                                                                                                                                }
                                                                                                                            }
                                                                                                                    );
                                                                                                                    // The button shows the default resolution until a
                                                                                                                    // popup row is picked.
                                                                                                                    binding.videoSizeButton.setText(this.selectedResolution);

                                                                                                                    // One popup is built here and reused on every click;
                                                                                                                    // its rows come from resolutionNames, so a row
                                                                                                                    // position indexes straight into that list.
                                                                                                                    ListPopupWindow listPopupWindow = new ListPopupWindow(getApplicationContext(), null, R.attr.listPopupWindowStyle, 0);
                                                                                                                    listPopupWindow.setAnchorView(binding.videoSizeButton);
                                                                                                                    listPopupWindow.setAdapter(new ArrayAdapter(getApplicationContext(), R.layout.single_font_view, this.resolutionNames));
                                                                                                                    listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                                                                                        @Override
                                                                                                                        public final void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
                                                                                                                            VideoFromPhotoMainActivity videoFromPhotoMainActivity = VideoFromPhotoMainActivity.this;
                                                                                                                            // The picked label becomes selectedResolution, the
                                                                                                                            // button text follows, and setupImage refits the
                                                                                                                            // preview frame to the new aspect ratio before the
                                                                                                                            // popup closes.
                                                                                                                            videoFromPhotoMainActivity.selectedResolution = videoFromPhotoMainActivity.resolutionNames.get(position);
                                                                                                                            binding.videoSizeButton.setText(VideoFromPhotoMainActivity.this.selectedResolution);
                                                                                                                            VideoFromPhotoMainActivity.this.setupImage();
                                                                                                                            listPopupWindow.dismiss();
                                                                                                                        }
                                                                                                                    });
                                                                                                                    binding.videoSizeButton.setOnClickListener(new View.OnClickListener() {
                                                                                                                        @Override
                                                                                                                        public final void onClick(View view) {
                                                                                                                            // The popup is moved up by one row more than it has
                                                                                                                            // entries, less one pixel, so it opens above the
                                                                                                                            // button. With 4 resolutions and a rowHeight of 90
                                                                                                                            // px the offset is 1 - 5 × 90 = -449.
                                                                                                                            int rowHeight = (int) DensityUtils.dpToPx(30.0f, VideoFromPhotoMainActivity.this.getApplicationContext());
                                                                                                                            listPopupWindow.setVerticalOffset(1 - (VideoFromPhotoMainActivity.this.resolutionNames.size() + 1) * rowHeight);
                                                                                                                            listPopupWindow.setHorizontalOffset(0);
                                                                                                                            listPopupWindow.show();
                                                                                                                        }
                                                                                                                    });
                                                                                                                    // social_layout is looked up again with
                                                                                                                    // findViewById; it is the same view the binding
                                                                                                                    // chain already required.
                                                                                                                    LinearLayout socialGroup = (LinearLayout) findViewById(R.id.social_layout);
                                                                                                                    LayoutTransition layoutTransition = new LayoutTransition();
                                                                                                                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
                                                                                                                    valueAnimator.setDuration(1000L);
                                                                                                                    valueAnimator.setInterpolator(new LinearInterpolator());
                                                                                                                    // These animators are built without a target;
                                                                                                                    // LayoutTransition sets each animated child as the
                                                                                                                    // target when it runs them.
                                                                                                                    ObjectAnimator fadeOutAnimator = new ObjectAnimator();
                                                                                                                    fadeOutAnimator.setPropertyName("alpha");
                                                                                                                    fadeOutAnimator.setFloatValues(1.0f, 0.0f);
                                                                                                                    fadeOutAnimator.setDuration(500L);
                                                                                                                    fadeOutAnimator.setInterpolator(new LinearInterpolator());
                                                                                                                    ObjectAnimator fadeInAnimator = new ObjectAnimator();
                                                                                                                    fadeInAnimator.setPropertyName("alpha");
                                                                                                                    fadeInAnimator.setFloatValues(0.0f, 1.0f);
                                                                                                                    fadeInAnimator.setDuration(1000L);
                                                                                                                    fadeInAnimator.setInterpolator(new LinearInterpolator());
                                                                                                                    ObjectAnimator slideAnimator = new ObjectAnimator();
                                                                                                                    slideAnimator.setPropertyName("translationY");
                                                                                                                    slideAnimator.setFloatValues(1.0f, 0.0f);
                                                                                                                    slideAnimator.setDuration(1000L);
                                                                                                                    slideAnimator.setInterpolator(new DecelerateInterpolator());
                                                                                                                    // Appearing children slide translationY from 1 to 0
                                                                                                                    // with a decelerating curve while fading in, both
                                                                                                                    // over 1000 ms; disappearing children fade out over
                                                                                                                    // 500 ms.
                                                                                                                    AnimatorSet animatorSet = new AnimatorSet();
                                                                                                                    animatorSet.play(slideAnimator).with(fadeInAnimator);
                                                                                                                    layoutTransition.setAnimator(LayoutTransition.APPEARING, animatorSet);
                                                                                                                    layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, fadeOutAnimator);

                                                                                                                    // From here on, children that are added to or
                                                                                                                    // removed from the social row animate as set above.
                                                                                                                    socialGroup.setLayoutTransition(layoutTransition);
                                                                                                                    // The image picker opens as soon as the screen is
                                                                                                                    // created. If needsLegacyPicker is true, the read
                                                                                                                    // permission is asked for first (code 36);
                                                                                                                    // otherwise the picks arrive in imagePickerLauncher.
                                                                                                                    if (PermissionHelper.needsLegacyPicker(this)) {
                                                                                                                        PermissionHelper.openLegacyPicker(this, 36);
                                                                                                                    } else {
                                                                                                                        PermissionHelper.openImagePicker(this, imagePickerLauncher, true);
                                                                                                                    }

                                                                                                                    // Normal exit after setup; reaching the throw below
                                                                                                                    // means one of the required layout views was not
                                                                                                                    // found.
                                                                                                                    return;
                                                                                                                } else {
                                                                                                                    id = R.id.videoView;
                                                                                                                }
                                                                                                            } else {
                                                                                                                id = R.id.video_size_button;
                                                                                                            }
                                                                                                        } else {
                                                                                                            id = R.id.social_layout;
                                                                                                        }
                                                                                                    } else {
                                                                                                        id = R.id.save_button;
                                                                                                    }
                                                                                                } else {
                                                                                                    id = R.id.recyclerView;
                                                                                                }
                                                                                            } else {
                                                                                                id = R.id.recycler_title;
                                                                                            }
                                                                                        } else {
                                                                                            id = R.id.recycler_layout;
                                                                                        }
                                                                                    } else {
                                                                                        id = R.id.ratio_layout;
                                                                                    }
                                                                                } else {
                                                                                    id = R.id.progress_text_view;
                                                                                }
                                                                            } else {
                                                                                id = R.id.progress_bar;
                                                                            }
                                                                        } else {
                                                                            id = R.id.preview_layout;
                                                                        }
                                                                    } else {
                                                                        id = R.id.main_button_layout;
                                                                    }
                                                                } else {
                                                                    id = R.id.loading_layout;
                                                                }
                                                            } else {
                                                                id = R.id.image_replace_btn;
                                                            }
                                                        } else {
                                                            id = R.id.image_preview;
                                                        }
                                                    } else {
                                                        id = R.id.image_option_layout;
                                                    }
                                                } else {
                                                    id = R.id.image_delete_btn;
                                                }
                                            } else {
                                                id = R.id.image_crop_btn;
                                            }
                                        } else {
                                            id = R.id.image_counter;
                                        }
                                    } else {
                                        id = R.id.icon_ratio;
                                    }
                                } else {
                                    id = R.id.icon_music;
                                }
                            } else {
                                id = R.id.icon_images;
                            }
                        } else {
                            id = R.id.icon_duration;
                        }
                    } else {
                        id = R.id.header_layout;
                    }
                } else {
                    id = R.id.duration_layout;
                }
            } else {
                id = R.id.duration_bubbleseekbar;
            }
        } else {
            id = R.id.ad_layout;
        }
        // getResourceName turns the recorded id into its resource name for the exception message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Adds picked images without duplicates. A single data URI not yet in the list is added and
     * any ClipData is ignored; otherwise each ClipData item not already present is appended in
     * order. For a list [A], an intent with data C adds only C, while data A with ClipData [A, B]
     * adds B. A null intent adds nothing but still refreshes the counter, adapter and preview.
     */
    public final void addImages(Intent intent) {
        if (intent != null) {
            Uri data = intent.getData();
            if (data == null || imageUris.contains(data)) {
                if (intent.getClipData() != null) {
                    ClipData clipData = intent.getClipData();
                    if (clipData != null) {
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            Uri uri = clipData.getItemAt(i).getUri();
                            if (!imageUris.contains(uri)) {
                                imageUris.add(uri);
                            }
                        }
                    }
                }
            } else {
                imageUris.add(data);
            }
        }
        // The counter, adapter and preview are refreshed on every call, even when nothing was
        // added.
        binding.imageCounter.setText(new StringBuilder("").append(imageUris.size()).toString());
        imageAdapter.updateUris(imageUris);
        setupImage();
    }

    /**
     * Rebuilds the preview for the selected image at the selected resolution: it fits the frame
     * into the view to get clipRect, loads the image at that size as the overlay, and sets a
     * blurred small copy, scaled to cover the frame, as the background. With an empty list nothing
     * happens and the preview keeps its last bitmaps.
     */
    public final void setupImage() {
        ArrayList<Uri> images = imageUris;
        if (images.size() > 0) {
            int index = selectedImageIndex;
            // A stale index, for example after a delete or a replaced list, falls back to the
            // first image.
            if (index < 0 || index >= images.size()) {
                selectedImageIndex = 0;
            }
            // Get video resolution from selected options
            CamcorderProfile camcorderProfile = (CamcorderProfile) profilesByResolution.get(selectedResolution);
            ImagePreviewView preview = binding.imagePreview;
            int frameWidth = camcorderProfile.videoFrameWidth;
            int frameHeight = camcorderProfile.videoFrameHeight;
            Uri uri = images.get(selectedImageIndex);
            // Before the view is laid out its width and height are 0, which makes the scale 0 and
            // clipRect empty.
            float width = preview.getWidth();
            float height = preview.getHeight();
            // The smaller of the two scale factors fits the whole frame inside the view. For a
            // 1080 × 1500 view and a 1920 × 1080 profile the factors are 0.5625 and about 1.389,
            // so the scale is 0.5625.
            float min = Math.min(width / frameWidth, height / frameHeight);
            Log.d("VIDEO_APP", "setupImage: Size before calculation  width : " + frameWidth + "  Height : " + frameHeight + "    scale : " + min);
            // Continuing the example: 1920 × 0.5625 = 1080 and 1080 × 0.5625 = 607.5, truncated to
            // 607.
            int scaledWidth = (int) (frameWidth * min);
            int scaledHeight = (int) (frameHeight * min);
            // The fitted frame is centred: left = (1080 - 1080) / 2 = 0 and top = (1500 - 607) / 2
            // = 446.5, giving clipRect (0, 446, 1080, 1053) after truncation.
            float left = (preview.getWidth() - scaledWidth) / 2.0f;
            float top = (preview.getHeight() - scaledHeight) / 2.0f;
            Log.d("VIDEO_APP", "setupImage: left : " + left + "  Top : " + top);
            preview.clipRect = new Rect((int) left, (int) top, (int) (left + scaledWidth), (int) (top + scaledHeight));
            // The image is requested at the clip size; when the helper returns null, the bitmaps
            // and rectangles from the previous call are kept.
            preview.overlayBitmap = PermissionHelper.loadScaledBitmap(uri, preview.clipRect.width(), preview.clipRect.height(), getContentResolver());
            if (preview.overlayBitmap != null) {
                // A second, small copy of the same image is the source for the blurred background,
                // and the blur writes its result back into this bitmap.
                Bitmap blurredBitmap = PermissionHelper.loadScaledBitmap(uri, 250, 250, getContentResolver());

                // Blur a small copy of the image to use as the background
                Log.d("VIDEO_APP", "inside blurBitmap for : " + blurredBitmap);

                // The bitmap is wrapped in an input allocation, an output of the same type is
                // created, the intrinsic runs over every pixel, and copyTo overwrites the bitmap
                // with the result. ScriptIntrinsicBlur needs its element to match the allocations
                // it reads and writes.
                RenderScript renderScript = RenderScript.create(this);
                Allocation inputAllocation = Allocation.createFromBitmap(renderScript, blurredBitmap);
                Type type = inputAllocation.getType();
                Allocation outputAllocation = Allocation.createTyped(renderScript, type);
                ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                // ScriptIntrinsicBlur accepts radii greater than 0 and at most 25.
                blurScript.setRadius(8.0f);
                blurScript.setInput(inputAllocation);
                blurScript.forEach(outputAllocation);
                outputAllocation.copyTo(blurredBitmap);
                // A new RenderScript context is created on every call, so all objects are
                // destroyed again here; a failure while destroying them is only logged.
                try {
                    inputAllocation.destroy();
                    outputAllocation.destroy();
                    blurScript.destroy();
                    type.destroy();
                    renderScript.destroy();
                } catch (Exception e) {
                    Log.d("VIDEO_APP", "blurBitmap: Exception while blurring image......" + e);
                }
                preview.baseBitmap = blurredBitmap;

                // overlayRect centres the overlay in the clip-sized area and is computed without
                // adding left or top, so its origin is the clip's corner rather than the view's.
                // An 800 × 607 overlay in the 1080 × 607 clip gets left 140 and top 0.
                float overlayTop = (scaledHeight - preview.overlayBitmap.getHeight()) / 2.0f;
                float overlayLeft = (scaledWidth - preview.overlayBitmap.getWidth()) / 2.0f;
                preview.overlayRect = new RectF(overlayLeft, overlayTop, preview.overlayBitmap.getWidth() + overlayLeft, preview.overlayBitmap.getHeight() + overlayTop);
                // The base uses the larger scale so the blurred copy covers the whole clip and
                // spills past its edges. A 250 × 250 copy in a 1080 × 607 clip gives max(4.32,
                // 2.428) = 4.32, a 1080 × 1080 square with left 0 and top (607 - 1080) / 2 =
                // -236.5, so baseRect is (0, -236, 1080, 843).
                float max = Math.max((float) preview.clipRect.width() / preview.baseBitmap.getWidth(), (float) preview.clipRect.height() / preview.baseBitmap.getHeight());
                float baseLeft = (preview.clipRect.width() - (preview.baseBitmap.getWidth() * max)) / 2.0f;
                float baseTop = (preview.clipRect.height() - (preview.baseBitmap.getHeight() * max)) / 2.0f;
                preview.baseRect = new Rect((int) baseLeft, (int) baseTop, (int) ((preview.baseBitmap.getWidth() * max) + baseLeft), (int) ((preview.baseBitmap.getHeight() * max) + baseTop));
            }
            // The view keeps filling its parent, the size clipRect above was fitted in; a raw frame
            // size such as 1920×1080 px would not fit the screen.
            binding.imagePreview.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
            binding.imagePreview.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
            // postInvalidate schedules a redraw of the preview with the new bitmaps and
            // rectangles.
            binding.imagePreview.postInvalidate();
        }
    }

    /**
     * Back handling closes one thing per press, in this order: the image option bar (showing the
     * main buttons again), the recycler panel, the duration panel, the ratio panel. Only when none
     * of them is visible does it ask for confirmation before finishing. The View argument is never
     * read, which is why onBackPressed can pass null.
     */
    public void goBack(View view) {
        if (binding.imageOptionLayout.getVisibility() == View.VISIBLE) {
            binding.imageOptionLayout.setVisibility(View.GONE);
            binding.mainButtonLayout.setVisibility(View.VISIBLE);
        } else if (binding.recyclerLayout.getVisibility() == View.VISIBLE) {
            binding.recyclerLayout.setVisibility(View.GONE);
        } else if (binding.durationLayout.getVisibility() == View.VISIBLE) {
            binding.durationLayout.setVisibility(View.GONE);
        } else if (binding.ratioLayout.getVisibility() == View.VISIBLE) {
            binding.ratioLayout.setVisibility(View.GONE);
        } else {
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setTitle(getString(R.string.exit_screen));
            dialog.setMessage(getString(R.string.confirm_exit));
            // OK dismisses the dialog and then finishes the activity; Cancel only dismisses.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                    VideoFromPhotoMainActivity.this.finish();
                }
            });
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new CancelClickListener());
            dialog.show();
        }
    }

    /**
     * Routes the system back action through goBack so it closes panels before offering to leave.
     */
    @Override
    public final void onBackPressed() {
        goBack(null);
    }

    /**
     * Clears audioReady in every case, then returns early unless at least one image and a music
     * URI are present.
     */
    public void prepareAudio(View view) {
        this.audioReady = false;
        if (this.imageUris.size() <= 0 || this.audioUri == null) {
            return;
        }
        File externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        new File(externalFilesDir, "audioFile.m4a").exists();
        new Thread(new PrepareAudioRunnable()).start();
    }

    /**
     * Closes all four panels; the main buttons are shown again if gone, matching what goBack does
     * when it closes the image option bar.
     */
    public final void hideAllPanels() {
        binding.recyclerLayout.setVisibility(View.GONE);
        binding.imageOptionLayout.setVisibility(View.GONE);
        binding.durationLayout.setVisibility(View.GONE);
        binding.ratioLayout.setVisibility(View.GONE);
        if (binding.mainButtonLayout.getVisibility() == View.GONE) {
            binding.mainButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Converts the picked track into audioFile.m4a through AacAudioConverter on a pool thread,
     * passing a length derived from the image count and imageDuration. Exceptions set audioFailed
     * instead of escaping, so onPostExecute still runs, marks audio ready and calls
     * finishCreatingMovie.
     */
    public final class AudioMuxTask extends AsyncTask<Uri, Integer, Void> {

        /**
         * Last average of both tasks' progress written to the progress text.
         */
        public int combinedProgress;
        /**
         * Progress updates reach the screen only while this is true; it starts true.
         */
        public boolean active = true;

        @Override
        public final void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            if (active) {
                // Runs on the main thread. The shown value is the plain integer average of the two
                // latest percentages: audio 40 and video 80 show 60.
                audioProgress = values[0];
                combinedProgress = (videoProgress + audioProgress) / 2;
                binding.progressTextView.setText(combinedProgress + " " + getString(R.string.percent_complete));
            }
        }

        @Override
        public final Void doInBackground(Uri... uris) {
            // The previous conversion is deleted first; the result of delete only goes to the log.
            File file = new File(getFilesDir(), "audioFile.m4a");
            if (file.exists()) {
                Log.d("VIDEO_APP", "finishCreatingMovie:  Delete existing file - " + file.delete());
            }
            // audioUri is read from the field when this runs, not when the task was created. The
            // descriptor is closed after the conversion.
            try (ParcelFileDescriptor audioFd = getContentResolver().openFileDescriptor(audioUri, "r")) {
                AacAudioConverter converter = new AacAudioConverter();
                // size is the image count times imageDuration, and the converter receives size ×
                // 1000, computed in long and cast back to int. For 5 images at 2 each, size is 10
                // and the value passed is 10000.
                int size = imageUris.size() * imageDuration;
                int audioSetting = -1;
                // The two extra converter arguments are 2000 only when size exceeds 8, otherwise
                // -1. Four images at 2 give exactly 8 and so -1; five give 10 and so 2000.
                if (size > 8) {
                    audioSetting = 2000;
                }

                converter.convert(audioFd.getFileDescriptor(),
                        file.getAbsolutePath(),
                        (int) (size * 1000L),
                        audioSetting,
                        audioSetting,
                        new ProgressForwarder(this)
                );
                Log.d("VIDEO_APP", "doInBackground: Creating ExtractDecodeEditEncodeMux class object");
            } catch (Exception e) {
                // Any exception, including a failure to open the URI, is reported and sets
                // audioFailed, which makes finishCreatingMovie skip the mux.
                ErrorReporter.getInstance().report(e);
                e.printStackTrace();
                Log.e("VIDEO_APP", "onPostExecute: " + e);
                audioFailed = true;
            }
            return null;
        }

        /**
         * Runs on the main thread after doInBackground returns, including after a failed
         * conversion.
         */
        @Override
        public final void onPostExecute(Void result) {
            super.onPostExecute(result);
            Log.d("VIDEO_APP", "onPostExecute: ");
            if (active) {
                Log.d("VIDEO_APP", "onPostExecute: ");
            }
            // The flag is set under the shared lock; the loading layout is hidden here only if the
            // video is already done, and finishCreatingMovie then decides whether to mux.
            synchronized (Boolean.TRUE) {
                audioReady = true;
                if (VideoFromPhotoMainActivity.this.videoReady) {
                    binding.loadingLayout.setVisibility(View.GONE);
                }
            }
            finishCreatingMovie(VideoFromPhotoMainActivity.this);
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Shows the loading layout before the background work starts; VideoCreateTask does the
            // same, so either task may be the first to show it.
            binding.loadingLayout.setVisibility(View.VISIBLE);
            binding.loadingLayout.invalidate();
        }
    }

    /**
     * Renders imageUris into sampleMovie.mp4 with MovieRenderer on a pool thread, publishing
     * progress per frame. onPreExecute builds the renderer and deletes the old file on the main
     * thread, doInBackground encodes, and onPostExecute marks the video ready and calls
     * finishCreatingMovie.
     */
    public final class VideoCreateTask extends AsyncTask<Void, Integer, Void> {

        /**
         * Built in onPreExecute, which AsyncTask runs before doInBackground, so doInBackground can
         * use it without a null check.
         */
        public MovieRenderer renderer;
        /**
         * Deleted in onPreExecute and written by the encoder; finishCreatingMovie reads the same
         * path.
         */
        public File outputFile;
        public int progress;
        /**
         * Holds the context weakly; MovieRenderer receives whatever get() returns when it is
         * constructed.
         */
        public WeakReference<Context> contextRef;

        /**
         * Created on the main thread with the activity as the context.
         */
        public VideoCreateTask(Context context) {
            contextRef = new WeakReference<>(context);
        }

        /**
         * Runs on the main thread: shows the loading layout, then prepares the renderer and the
         * output file.
         */
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            binding.loadingLayout.setVisibility(View.VISIBLE);
            binding.loadingLayout.invalidate();

            // The selected profile supplies width, height and bit rate; when no selected label is
            // in the map, the renderer falls back to 640 × 480 with a bit rate argument of
            // 5000000.
            if (selectedResolution != null && profilesByResolution.containsKey(selectedResolution)) {
                CamcorderProfile camcorderProfile = (CamcorderProfile) profilesByResolution.get(selectedResolution);
                Log.d("VIDEO_APP", "onPreExecute: " + camcorderProfile);
                if (camcorderProfile != null) {
                    renderer = new MovieRenderer(camcorderProfile.videoFrameWidth,
                            camcorderProfile.videoFrameHeight, camcorderProfile.videoBitRate, imageDuration, imageUris, contextRef.get()
                    );
                }
            } else {
                renderer = new MovieRenderer(640, 480, 5000000, imageDuration, imageUris, contextRef.get());
            }

            // The old output is deleted first so the encoder starts from an empty path.
            outputFile = new File(getFilesDir(), "sampleMovie.mp4");
            if (outputFile.exists()) {
                Log.d("VIDEO_APP", "Movie Task: Removing the file that already exists....with result." + outputFile.delete());
            }
        }

        /**
         * Runs on a pool thread; every encoder call happens here.
         */
        @Override
        public final Void doInBackground(Void... voids) {

            MovieRenderer movieRenderer = renderer;
            File file = outputFile;
            // Each task owns the renderer built in its onPreExecute, and created guards against
            // encoding with the same renderer twice.
            if (movieRenderer.created) {
                throw new RuntimeException("Already created");
            }
            try {
                // prepareEncoder gets the renderer's own size and bit rate and the output file.
                movieRenderer.prepareEncoder(movieRenderer.width, movieRenderer.height, movieRenderer.bitRate, file);
                // An orthographic projection maps x from 0 to width and y from 0 to height onto
                // clip space, with near -1 and far 1, so drawing can use pixel coordinates.
                Matrix.orthoM(movieRenderer.projectionMatrix, 0, 0.0f, movieRenderer.width, 0.0f, movieRenderer.height, -1.0f, 1.0f);
                movieRenderer.frameBuffer = new FrameBufferHolder();
                // lastImageIndex starts at -1, a value no image index equals.
                movieRenderer.lastImageIndex = -1;
                // For each frame: drain pending encoder output without ending, draw frame i, stamp
                // its time and publish progress. Frame 24 is stamped 1,000,000,000 ns, one second
                // in. Progress for frame i is i × 100 / frameCount in integer math, so with 120
                // frames frame 60 reports 50 and the last frame 99.
                for (int i = 0; i < movieRenderer.frameCount; i++) {
                    movieRenderer.drainEncoder(false);
                    movieRenderer.drawFrame(i);
                    // Presentation time in nanoseconds at 24 frames per second
                    movieRenderer.setPresentationTime(i * 1000000000L / 24L);
                    publishProgress(new Integer[]{(i * 100) / movieRenderer.frameCount});
                }
                // After the last frame the encoder is drained once more with true.
                movieRenderer.drainEncoder(true);
            } catch (IOException e) {
                throw new RuntimeException(e);
            } finally {
                // releaseEncoder runs on success and on failure alike. An IOException is rethrown
                // wrapped in RuntimeException, so created stays false and onPostExecute is not
                // reached.
                movieRenderer.releaseEncoder();
            }
            Log.d("VIDEO_APP", "Video Creation Complete... to file : " + file);
            movieRenderer.created = true;

            return null;
        }

        /**
         * Runs on the main thread once the whole encode has finished without an exception.
         */
        @Override
        public final void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Mirrors AudioMuxTask.onPostExecute: mark the video ready under the shared lock, hide
            // the loading layout only if audio is also ready, then let finishCreatingMovie decide.
            synchronized (Boolean.TRUE) {
                videoReady = true;
                if (VideoFromPhotoMainActivity.this.audioReady) {
                    binding.loadingLayout.setVisibility(View.GONE);
                }
            }
            VideoFromPhotoMainActivity.finishCreatingMovie(VideoFromPhotoMainActivity.this);
        }

        /**
         * Runs on the main thread for each frame that doInBackground published.
         */
        @Override
        public final void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            videoProgress = values[0];
            // While audio is still converting the shown value is the average of both; once
            // audioReady is true, including the no-music branch where it is true from the start,
            // the video percentage alone is shown. Video 50 and audio 30 show 40 before audio is
            // ready and 50 after.
            if (audioReady) {
                progress = videoProgress;
            } else {
                progress = (videoProgress + audioProgress) / 2;
            }
            binding.progressTextView.setText(progress + " " + getString(R.string.percent_complete));
            // postInvalidate asks for a redraw of the text view after the text change.
            binding.progressTextView.postInvalidate();
        }
    }

    /**
     * The selected-images strip of this screen; its click listener reaches the activity through it.
     */
    public static class SelectedImagesAdapter extends ImageAdapter {
        /**
         * The activity passed to the constructor, kept as a final field.
         */
        public final VideoFromPhotoMainActivity activity;

        /**
         * The list handed in is the activity's imageUris; ImageAdapter receives it together with
         * the activity.
         */
        public SelectedImagesAdapter(VideoFromPhotoMainActivity activity, ArrayList<Uri> uris) {
            super(activity, uris);
            this.activity = activity;
        }
    }
}
