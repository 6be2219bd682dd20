/*
 * Drives VideoFromPhotoMainActivity and the crop screen through their user flows under Robolectric
 * with native graphics, so real PNG files can be decoded and drawn. Every test gets a camera with
 * three camcorder profiles, opens the screen through start or startWithImages, and checks views
 * and fields after idling the main looper. Picker intents are answered with receiveResult, and
 * RecyclerView rows are reached after a forced layout. The save tests swap in pass-through codecs
 * and registered extractor tracks, so the whole render, convert and mux chain runs and leaves real
 * files behind.
 */
package com.galnotor.videofromphotosmusic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnotor.videofromphotosmusic.crop.EffectNCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import app.ads.AacAudioConverterTest;
import app.ads.MusicListAdapter;
import ui.cropper.CropView;
import utils.TimedExtractorShadow;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateVideoTest {

    @Before
    public void addDeviceProfiles() {
        // The profiles are added out of size order (720p, 1080p, 480p), so the sorted list checked
        // later shows the screen orders them by area.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        int[][] sizes = {{CamcorderProfile.QUALITY_720P, 1280, 720}, {CamcorderProfile.QUALITY_1080P, 1920, 1080},
                {CamcorderProfile.QUALITY_480P, 640, 480}};
        for (int[] size : sizes) {
            // Only the quality and frame size differ between the three profiles; bit rate, frame
            // rate and audio settings are the same.
            ShadowCamcorderProfile.addProfile(0, size[0], ShadowCamcorderProfile.createProfile(30, size[0], 2, 2,
                    5000000, 24, size[1], size[2], 3, 96000, 44100, 2));
        }
    }

    private static void idle() {
        // Runs everything already posted to the main looper, where picker callbacks, panel changes
        // and ad loads from setup end up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Uri image(String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A solid colour lets a test check a single pixel of the rendered preview instead of
        // comparing whole images.
        new Canvas(bitmap).drawColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file URI opens through the ContentResolver like picked content, so the app's decoding
        // code runs unchanged.
        return Uri.fromFile(file);
    }

    private static VideoFromPhotoMainActivity start(boolean permitted) {
        if (permitted) {
            // Only READ_MEDIA_IMAGES is granted, and the app accepts it, so these tests run at
            // platform level 33 or above.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        }
        // setup runs create, start and resume; with the permission held, the screen opens the
        // image picker on its own.
        VideoFromPhotoMainActivity activity = Robolectric.buildActivity(VideoFromPhotoMainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** The screen with images a and b picked, shown in the strip. */
    private static VideoFromPhotoMainActivity startWithImages(Uri a, Uri b) {
        VideoFromPhotoMainActivity activity = start(true);
        // Answers the picker that was opened during start instead of opening a new one.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        Intent picked = new Intent();
        ClipData clip = ClipData.newRawUri("images", a);
        clip.addItem(new ClipData.Item(b));
        // a is picked twice, yet the list checked later holds it once, so duplicates are dropped
        // when the result arrives.
        clip.addItem(new ClipData.Item(a));
        picked.setClipData(clip);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        // The result only stores the images; tapping the images icon shows the strip that lists
        // them.
        activity.binding.iconImages.performClick();
        idle();
        return activity;
    }

    private static View row(RecyclerView list, int position, int id) {
        // RecyclerView creates view holders only during layout, so a fixed 1000×200 measure and
        // layout runs first; otherwise findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 200);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * A 411×891 dp phone is taller than a 16:9 frame, which the preview-height check below depends
     * on.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void pickedImagesFillTheStripAndATapShowsPreviewAndImageOptions() throws Exception {
        Uri red = image("red.png", 400, 200, Color.RED);
        Uri blue = image("blue.png", 200, 400, Color.BLUE);
        VideoFromPhotoMainActivity activity = start(true);
        // The picker is opened at launch without any tap.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        activity = startWithImages(red, blue);
        assertEquals(Arrays.asList(red, blue), activity.imageUris);
        assertEquals("2", activity.binding.imageCounter.getText().toString());
        assertEquals(activity.getString(R.string.images), activity.binding.recyclerTitle.getText().toString());
        // Two images plus one trailing tile for adding more.
        assertEquals(3, activity.binding.recyclerView.getAdapter().getItemCount());

        // Position 1 is the blue 200×400 image.
        row(activity.binding.recyclerView, 1, R.id.single_circle_view).performClick();
        assertEquals(1, activity.selectedImageIndex);
        assertEquals(View.VISIBLE, activity.binding.previewLayout.getVisibility());
        assertEquals(View.GONE, activity.binding.emptyLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.imageOptionLayout.getVisibility());
        // Selecting an image swaps the main buttons for the image options and the empty view for
        // the preview.
        assertEquals(View.GONE, activity.binding.mainButtonLayout.getVisibility());
        // on a phone taller than the 1920x1080 frame the preview keeps the place its frame was fitted in
        assertEquals(activity.binding.previewLayout.getHeight(), activity.binding.imagePreview.getHeight());
        // the blue 200x400 image fitted into the 1920x1080 frame drawn in the preview
        Bitmap overlay = activity.binding.imagePreview.overlayBitmap;
        assertEquals(activity.binding.imagePreview.clipRect.height(), overlay.getHeight());
        assertEquals(Color.BLUE, overlay.getPixel(overlay.getWidth() / 2, overlay.getHeight() / 2));

        // the trailing tile asks for more images
        row(activity.binding.recyclerView, 2, R.id.single_circle_view).performClick();
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void withoutPermissionThePermissionIsAskedFirst() {
        VideoFromPhotoMainActivity activity = start(false);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(36, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, request.requestedPermissions);
        // Something was still started for a result, but not the content picker, which waits for
        // the permission.
        assertFalse(shadowOf(activity).getNextStartedActivityForResult().intent.getAction().equals(Intent.ACTION_GET_CONTENT));
    }

    @Test
    public void musicPanelPicksBuiltInTrackOrTheUsersOwn() {
        VideoFromPhotoMainActivity activity = start(true);
        // Takes the image picker opened at launch off the queue, so the next lookup finds the
        // music picker.
        shadowOf(activity).getNextStartedActivityForResult();
        activity.binding.iconMusic.performClick();
        idle();
        RecyclerView list = activity.binding.recyclerView;
        assertTrue(list.getAdapter() instanceof MusicListAdapter);
        // Position 0 is the add-music button, and the built-in tracks follow it.
        assertEquals(5, list.getAdapter().getItemCount());

        row(list, 0, R.id.add_music_btn).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("audio/*", pick.getType());
        // Any audio type is the base, narrowed to MP3 through EXTRA_MIME_TYPES.
        assertArrayEquals(new String[]{"audio/mpeg"}, pick.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        Uri song = Uri.parse("content://media/external/audio/media/7");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(song));
        assertEquals(song, activity.audioUri);

        row(list, 3, R.id.single_circle_view).performClick();
        assertEquals("audioFile3.m4a", activity.defaultAudioFile);
        // Picking built-in row 3 selects audioFile3.m4a and clears the user's song, so only one
        // source is set at a time.
        assertNull(activity.audioUri);
    }

    @Test
    public void durationBarAndSizePopupSetTheVideosLengthAndFrame() throws Exception {
        VideoFromPhotoMainActivity activity = startWithImages(image("a.png", 300, 300, Color.GREEN), image("b.png", 30, 30, Color.RED));
        // The seek bar's progress is the number of seconds each image stays on screen.
        activity.binding.durationBubbleseekbar.setProgress(5);
        assertEquals(5, activity.imageDuration);

        // Sorted by frame area, largest first, not in the order the profiles were added.
        assertEquals(Arrays.asList("1920 x 1080", "1280 x 720", "640 x 480"), activity.resolutionNames);
        assertEquals("1920 x 1080", activity.binding.videoSizeButton.getText().toString());
        // The ratio icon opens the panel that holds the size button.
        activity.binding.iconRatio.performClick();
        activity.binding.videoSizeButton.performClick();
        idle();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content is either the list itself or a container whose first child is the
        // list.
        ListView sizes = (ListView) (content instanceof ListView ? content : ((ViewGroup) content).getChildAt(0));
        // Position 2 is the smallest entry, 640 x 480.
        sizes.performItemClick(null, 2, 2);
        assertEquals("640 x 480", activity.selectedResolution);
        assertEquals("640 x 480", activity.binding.videoSizeButton.getText().toString());
    }

    @Test
    public void deleteAndReplaceChangeTheSelectedImage() throws Exception {
        Uri a = image("a.png", 100, 100, Color.RED);
        Uri b = image("b.png", 100, 100, Color.GREEN);
        Uri c = image("c.png", 100, 100, Color.BLUE);
        VideoFromPhotoMainActivity activity = startWithImages(a, b);
        // Selects b at position 1, so the replace below acts on it.
        row(activity.binding.recyclerView, 1, R.id.single_circle_view).performClick();

        activity.binding.imageReplaceBtn.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Replacing picks exactly one image.
        assertFalse(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(c));
        // c takes b's place instead of being appended.
        assertEquals(Arrays.asList(a, c), activity.imageUris);

        // The selection is set directly on the adapter, and delete removes the entry at that
        // index.
        activity.imageAdapter.selectedPosition = 1;
        activity.binding.imageDeleteBtn.performClick();
        assertEquals(Arrays.asList(a), activity.imageUris);
        // After the last entry is removed, the selection moves back to the new last index, 0.
        assertEquals(0, activity.imageAdapter.selectedPosition);
        assertEquals(0, activity.selectedImageIndex);
        assertEquals("1", activity.binding.imageCounter.getText().toString());
        activity.binding.imageDeleteBtn.performClick();
        assertTrue(activity.imageUris.isEmpty());
        assertEquals("0", activity.binding.imageCounter.getText().toString());
        // With no images left, the option panel closes and the main buttons return.
        assertEquals(View.GONE, activity.binding.imageOptionLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.mainButtonLayout.getVisibility());
    }

    @Test
    public void cropScreenFlipsRotatesAndReturnsTheCroppedJpeg() throws Exception {
        VideoFromPhotoMainActivity activity = startWithImages(image("wide.png", 400, 200, Color.RED), image("b.png", 50, 50, Color.BLUE));
        // Position 0 is the wide 400×200 image.
        row(activity.binding.recyclerView, 0, R.id.single_circle_view).performClick();
        activity.binding.imageCropBtn.performClick();
        Intent cropIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(EffectNCropActivity.class.getName(), cropIntent.getComponent().getClassName());

        EffectNCropActivity crop = Robolectric.buildActivity(EffectNCropActivity.class, cropIntent).setup().get();
        idle();
        // The handlers take a View and are called with null here, so they must not rely on it.
        crop.flipHorizontal(null);
        assertTrue(crop.cropView.flipHorizontal);
        crop.rotateLeft(null);
        // Rotating left from 0 is stored as 270, not -90; two right turns then bring it to 90.
        assertEquals(270f, crop.cropView.rotation, 0f);
        crop.rotateRight(null);
        crop.rotateRight(null);
        assertEquals(90f, crop.cropView.rotation, 0f);
        // a new layout keeps the wide image turned upright
        crop.cropView.requestLayout();
        idle();
        // At 90° the 400×200 image is laid out tall, with width and height swapped.
        assertTrue(crop.cropView.imageHeight > crop.cropView.imageWidth);
        crop.cropView.cropRect.width();
        // The crop box's width before saving; the saved image must be at least this wide.
        float side = crop.cropView.cropRight - crop.cropView.cropLeft;
        crop.doneCropping(null);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The cropped JPEG comes back as a Uri under image_uri, the same key the crop screen reads
        // its input from.
        Uri jpeg = shadowOf(crop).getResultIntent().getParcelableExtra("image_uri");
        Bitmap cropped = BitmapFactory.decodeFile(jpeg.getPath());
        assertNotNull(cropped);
        // The crop is square, allowing 1 px of rounding.
        assertTrue(Math.abs(cropped.getWidth() - cropped.getHeight()) <= 1 && cropped.getWidth() >= side);

        // Passing the crop screen's result back to the main screen replaces the selected image at
        // index 0.
        shadowOf(activity).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        assertEquals(jpeg, activity.imageUris.get(0));

        EffectNCropActivity cancelled = Robolectric.buildActivity(EffectNCropActivity.class, cropIntent).setup().get();
        // cancel ends the crop screen with RESULT_CANCELED and returns no image.
        cancelled.cancel(null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }

    /**
     * A 3000×300 image on an xxhdpi screen shows very short, so the first crop box must be limited
     * to the displayed image's height.
     */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void cropOfAShortImageOnADenseScreenStartsInsideTheImage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EffectNCropActivity.class);
        intent.putExtra("image_uri", image("strip.png", 3000, 300, Color.RED));
        CropView view = Robolectric.buildActivity(EffectNCropActivity.class, intent).setup().get().cropView;
        idle();
        assertTrue(view.cropBottom - view.cropTop <= view.imageHeight);
    }

    @Test
    public void backClosesTheOpenPanelThenAsksBeforeLeaving() throws Exception {
        VideoFromPhotoMainActivity activity = startWithImages(image("a.png", 100, 100, Color.RED), image("b.png", 100, 100, Color.GREEN));
        row(activity.binding.recyclerView, 0, R.id.single_circle_view).performClick();
        // Each back press closes the innermost open panel first: image options, then the strip,
        // then the duration panel.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.binding.imageOptionLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.mainButtonLayout.getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, activity.binding.recyclerLayout.getVisibility());
        activity.binding.iconDuration.performClick();
        activity.onBackPressed();
        assertEquals(View.GONE, activity.binding.durationLayout.getVisibility());

        // With no panel open, back asks for confirmation: the negative button keeps the screen,
        // and the positive one finishes it.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    /** A surface-fed encoder ends its stream when asked: an empty last input buffer. */
    @Implements(MediaCodec.class)
    public static class SurfaceEncoderShadow extends AacAudioConverterTest.FormatCodecShadow {
        @RealObject
        MediaCodec codec;

        @Implementation
        protected void signalEndOfInputStream() {
            // dequeueInputBuffer(0) takes a free buffer without waiting. Queuing it empty with
            // END_OF_STREAM lets drainEncoder(true) find the flag in its output and return.
            codec.queueInputBuffer(codec.dequeueInputBuffer(0), 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }
    }

    /** Starts the save with one image of one second, and waits until the movie is made. */
    private static VideoFromPhotoMainActivity save(Uri audio) throws Exception {
        CreationsTest.storageHoldsThePublicFolders();
        // One pass-through config serves the video encoder, the AAC encoder and the test decoder,
        // so every stage copies bytes instead of encoding them.
        ShadowMediaCodec.CodecConfig passThrough = new ShadowMediaCodec.CodecConfig(200, 200, (in, out) -> out.put(in));
        ShadowMediaCodec.addEncoder("video/avc", passThrough);
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", passThrough);
        ShadowMediaCodec.addDecoder("audio/test", passThrough);
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        // What the platform's extractor would find in the rendered movie and the prepared audio
        MediaFormat video = MediaFormat.createVideoFormat("video/avc", 640, 480);
        // 1 000 000 µs makes the mux keep only audio samples that start before 1 s.
        video.setLong(MediaFormat.KEY_DURATION, 1_000_000);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(new File(files, "sampleMovie.mp4").getPath()), video, new byte[400]);
        MediaFormat aac = MediaFormat.createAudioFormat("audio/mp4a-latm", 1000, 1);
        // Registered under the path the prepared audio is written to, so the mux step finds a
        // track there.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(new File(files, "audioFile.m4a").getPath()), aac, new byte[4000]);

        VideoFromPhotoMainActivity activity = startWithImages(image("a.png", 64, 48, Color.RED), image("b.png", 64, 48, Color.RED));
        // One image shown for 1 s gives MovieRenderer 1 × 1 × 24 = 24 frames.
        activity.imageUris.remove(1);
        activity.binding.durationBubbleseekbar.setProgress(1);
        activity.audioUri = audio;
        activity.binding.saveButton.performClick();
        // Polls for at most 500 × 20 ms = 10 s, idling each time so results posted to the main
        // thread arrive. It returns even if both flags never turn true, and the assertions then
        // fail.
        for (int i = 0; i < 500 && !(activity.audioReady && activity.videoReady); i++) {
            Thread.sleep(20);
            idle();
        }
        return activity;
    }

    @Test
    @Config(shadows = {TimedExtractorShadow.class, SurfaceEncoderShadow.class})
    public void saveWithBuiltInMusicRendersMuxesAndPlaysTheVideo() throws Exception {
        // With no picked audio, the built-in track is used.
        VideoFromPhotoMainActivity activity = save(null);
        byte[] asset;
        try (InputStream in = activity.getAssets().open("audio_files/audioFile1.m4a")) {
            asset = in.readAllBytes();
        }
        // The built-in asset is copied byte for byte, not converted.
        assertArrayEquals(asset, Files.readAllBytes(new File(activity.getFilesDir(), "audioFile.m4a").toPath()));
        assertTrue(new File(activity.getFilesDir(), "sampleMovie.mp4").exists());
        File[] made = CreationsTest.creations().listFiles();
        assertEquals(1, made.length);
        // Exactly one creation, named Video_ and ending in .mp4.
        assertTrue(made[0].getName().matches("Video_.*\\.mp4"));
        assertEquals(View.GONE, activity.binding.loadingLayout.getVisibility());
        assertEquals(View.GONE, activity.binding.imagePreview.getVisibility());
        // The video view plays the new file, and the still preview is hidden.
        assertTrue(shadowOf(activity.binding.videoView).getVideoURIString().endsWith("/" + made[0].getName()));
        assertEquals(activity.getString(R.string.video_created_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = {TimedExtractorShadow.class, SurfaceEncoderShadow.class})
    public void saveWithTheUsersMusicConvertsItToTheVideosLength() throws Exception {
        File song = new File(RuntimeEnvironment.getApplication().getCacheDir(), "song.mp3");
        Files.write(song.toPath(), new byte[1]);
        MediaFormat pcm = MediaFormat.createAudioFormat("audio/test", 1000, 1);
        pcm.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
        // Maps every file descriptor the extractor sees to "picked song", so the track registered
        // on the next line answers when the app opens the song through its URI.
        DataSource.setFileDescriptorTransform((fd, offset) -> "picked song");
        // A format with a bit rate and 4000 bytes of PCM, the same input as the converter test.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("picked song"), pcm, new byte[4000]);

        VideoFromPhotoMainActivity activity = save(Uri.fromFile(song));
        // 1 image of 1 s: the samples at 0 to 1000 ms, 200 bytes each
        assertEquals(2200, new File(activity.getFilesDir(), "audioFile.m4a").length());
        // the converter's progress reached the screen, on its main thread
        assertEquals(100, activity.audioProgress);
        assertTrue(activity.binding.progressTextView.getText().toString().endsWith(activity.getString(R.string.percent_complete)));
        assertEquals(1, CreationsTest.creations().listFiles().length);
    }

    @Test
    @Config(shadows = {TimedExtractorShadow.class, SurfaceEncoderShadow.class})
    public void aSaveThatFailsKeepsThePreviewAndClaimsNoVideo() throws Exception {
        // a picked file without sound can't be converted, so nothing is muxed
        File notes = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        Files.write(notes.toPath(), new byte[1]);
        VideoFromPhotoMainActivity activity = save(Uri.fromFile(notes));
        // No creation and no toast, and the preview stays visible.
        assertEquals(0, CreationsTest.creations().listFiles().length);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.binding.imagePreview.getVisibility());

        // the mux can't write where the videos go
        File folder = CreationsTest.creations();
        // delete succeeds only on the empty folder, and createNewFile then puts an ordinary file
        // at its path.
        assertTrue(folder.delete() && folder.createNewFile());
        activity = save(null);
        // Still no toast: the failed save hides the loading overlay and keeps the preview.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.binding.imagePreview.getVisibility());
        assertEquals(View.GONE, activity.binding.loadingLayout.getVisibility());
    }

    @Test
    public void saveWithoutImagesOnlyShowsAToast() {
        VideoFromPhotoMainActivity activity = start(true);
        activity.binding.saveButton.performClick();
        // The toast is the only reaction, and the loading overlay is never shown.
        assertEquals(activity.getString(R.string.images_not_selected), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.binding.loadingLayout.getVisibility());
    }
}
