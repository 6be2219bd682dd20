/*
 * Handles a tap on the add button in the audio row. It reaches the main activity through the
 * adapter, then opens either the legacy picker (passing 37) or the audio media picker through the
 * activity's audioPickerLauncher, depending on PermissionHelper.needsLegacyPicker.
 */
package app.ui;

import android.view.View;

import com.galnotor.videofromphotosmusic.VideoFromPhotoMainActivity;

import app.ads.MusicListAdapter;
import utils.PermissionHelper;

public final class AddAudioClickListener implements View.OnClickListener {
    public final AudioAdapter adapter;

    public AddAudioClickListener(AudioAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // Assumes the adapter is a MusicListAdapter. Any other AudioAdapter subclass throws
        // ClassCastException here.
        VideoFromPhotoMainActivity activity = ((MusicListAdapter) adapter).activity;
        if (PermissionHelper.needsLegacyPicker(activity)) {
            PermissionHelper.openLegacyPicker(activity, 37);
        } else {
            PermissionHelper.pickMedia(activity, false, "audio/*", activity.audioPickerLauncher, "audio/mpeg");
        }
    }
}
