/*
 * Exercises the saved-videos list screen and the video player under Robolectric, using real files
 * written into a PhotoToVideo folder under the public Movies directory. Each test first points the
 * shadowed external storage at that directory's parent and clears FileProvider's cached roots. It
 * then creates files, builds the activity and drains the main looper before asserting. Rows are
 * reached by forcing a layout of the RecyclerView, and options are driven by clicking a row's
 * preview and then a button in the latest dialog.
 */
package com.galnotor.videofromphotosmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CreationsTest {

    /**
     * Runs before every test, so each one sees storage and FileProvider roots set up the same way.
     */
    @Before
    public void storage() {
        storageHoldsThePublicFolders();
    }

    /**
     * Static and package-visible, so it can be called from outside this class as well; it has to
     * run before any FileProvider URI is built, because cached roots from an earlier test would
     * otherwise be used.
     */
    static void storageHoldsThePublicFolders() {
        // as on a device, Movies lies in the external storage that FileProvider's external-path names
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getParentFile().toPath());
        // FileProvider keeps the roots of an earlier test's folders
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /**
     * Returns the folder whose files the list screen shows, creating it first; mkdirs only reports
     * false when the folder already exists, and that result is ignored, so repeated calls do no
     * harm.
     */
    static File creations() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "PhotoToVideo");
        folder.mkdirs();
        return folder;
    }

    /**
     * The empty files are created before the activity is built, so they are present when it fills
     * its list; idling the main looper afterwards runs any work it posted.
     */
    private static MyCreationsActivity startList(String... files) throws Exception {
        for (String name : files) {
            new File(creations(), name).createNewFile();
        }
        MyCreationsActivity activity = Robolectric.buildActivity(MyCreationsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Forces a measure and layout at a fixed 480 by 800 so the RecyclerView binds view holders; a
     * position with no bound holder would give null, and the itemView access would throw.
     */
    private static View row(MyCreationsActivity activity, int position) {
        RecyclerView list = activity.binding.myCreationListView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a row's preview and then the given button of the options dialog. */
    private static Dialog tapOption(MyCreationsActivity activity, int position, int button) {
        row(activity, position).findViewById(R.id.video_preview_view).performClick();
        // The latest dialog is simply the one shown most recently, so it is checked to be showing
        // before its button is clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        return dialog;
    }

    @Test
    public void listsTheMp4FilesByName() throws Exception {
        // notes.txt sits beside the video to show that only .mp4 files become rows: one item,
        // titled with its file name, and the empty layout hidden.
        MyCreationsActivity activity = startList("Video_a.mp4", "notes.txt");
        assertEquals(1, activity.binding.myCreationListView.getAdapter().getItemCount());
        assertEquals("Video_a.mp4", ((TextView) row(activity, 0).findViewById(R.id.video_title_view)).getText().toString());
        assertEquals(View.GONE, activity.binding.emptyLayout.getVisibility());
    }

    @Test
    public void withoutVideosTheEmptyViewOpensTheCreateScreen() throws Exception {
        // With no files, the empty layout replaces the list, and its create button starts
        // VideoFromPhotoMainActivity.
        MyCreationsActivity activity = startList();
        assertEquals(View.VISIBLE, activity.binding.emptyLayout.getVisibility());
        assertEquals(View.GONE, activity.binding.myCreationListView.getVisibility());
        activity.binding.createVideo.performClick();
        assertEquals(VideoFromPhotoMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void optionsPlayShareDeleteAndCancel() throws Exception {
        MyCreationsActivity activity = startList("Video_b.mp4");
        // The adapter's first URI is the value that both the play and the share intents must
        // carry.
        Uri video = ((MyCreationsActivity.MyCreationsAdapter) activity.binding.myCreationListView.getAdapter()).videos.get(0);

        // Play closes the dialog and passes the URI as video_uri to PlayVideoActivity.
        assertFalse(tapOption(activity, 0, R.id.dialog_button_play).isShowing());
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video, play.getParcelableExtra("video_uri"));

        tapOption(activity, 0, R.id.dialog_button_share);
        // Share starts a chooser that wraps a SEND intent, so the inner intent is read from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        assertEquals(video, send.getParcelableExtra(Intent.EXTRA_STREAM));

        assertFalse(tapOption(activity, 0, R.id.dialog_button_cancel).isShowing());

        // Delete is tested last because it removes the only row: the file is gone, the adapter is
        // empty and the file_deleted toast shows.
        tapOption(activity, 0, R.id.dialog_button_delete);
        assertFalse(new File(creations(), "Video_b.mp4").exists());
        assertEquals(0, activity.binding.myCreationListView.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.file_deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteOfAFileAlreadyGoneShowsTheFailure() throws Exception {
        MyCreationsActivity activity = startList("Video_c.mp4");
        // The file is removed while the list still holds its row, so deleting it fails: the
        // could_not_delete toast shows and the row stays.
        new File(creations(), "Video_c.mp4").delete();
        tapOption(activity, 0, R.id.dialog_button_delete);
        assertEquals(activity.getString(R.string.could_not_delete), ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.binding.myCreationListView.getAdapter().getItemCount());
    }

    @Test
    public void playerLoopsTheVideoAndClosesWithoutOne() {
        // The URI is only parsed and handed to the player, so no file needs to exist for it.
        Uri video = Uri.parse("content://com.galnotor.videofromphotosmusic.fileprovider/creations/Video_d.mp4");
        ActivityController<PlayVideoActivity> controller = Robolectric.buildActivity(PlayVideoActivity.class,
                new Intent().putExtra("video_uri", video)).setup();
        PlayVideoActivity player = controller.get();
        VideoView view = player.binding.videoPreviewView;
        assertEquals(video.toString(), shadowOf(view).getVideoURIString());
        // The prepared listener the activity registered is called directly with a new MediaPlayer;
        // the test then checks that the activity set it to loop and started the view.
        MediaPlayer mediaPlayer = new MediaPlayer();
        shadowOf(view).getOnPreparedListener().onPrepared(mediaPlayer);
        assertTrue(mediaPlayer.isLooping());
        assertTrue(view.isPlaying());
        // Back stops playback and finishes the player.
        player.onBackPressed();
        assertFalse(view.isPlaying());
        assertTrue(player.isFinishing());

        // Built without the video_uri extra, the player finishes at once.
        assertTrue(Robolectric.buildActivity(PlayVideoActivity.class).setup().get().isFinishing());
    }

    @Test
    public void backButtonLeavesTheScreen() throws Exception {
        MyCreationsActivity activity = startList();
        activity.binding.backButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
