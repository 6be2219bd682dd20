/*
 * Handles taps in the selected-images strip. A tap on an image makes it the activity's
 * selectedImageIndex, shows the preview in place of the empty layout, calls setupImage and swaps
 * the main buttons for the image options. A tap on the trailing add slot opens a picker instead.
 */
package app.ui;

import android.view.View;

import com.galnotor.videofromphotosmusic.VideoFromPhotoMainActivity;

import utils.PermissionHelper;

public final class ImageItemClickListener implements View.OnClickListener {
    public final ImageAdapter imageAdapter;

    public ImageItemClickListener(ImageAdapter imageAdapter) {
        this.imageAdapter = imageAdapter;
    }

    @Override
    public final void onClick(View view) {
        imageAdapter.selectedPosition = (int) view.getTag();
        // The bound comes from the activity's imageUris rather than the adapter's uris, so the add
        // slot is recognized only while both lists have the same size.
        if (imageAdapter.selectedPosition < ((VideoFromPhotoMainActivity.SelectedImagesAdapter) imageAdapter).activity.imageUris.size()) {
            ((VideoFromPhotoMainActivity.SelectedImagesAdapter) imageAdapter).activity.selectedImageIndex = imageAdapter.selectedPosition;
            if (((VideoFromPhotoMainActivity.SelectedImagesAdapter) imageAdapter).activity.binding.previewLayout.getVisibility() != View.VISIBLE) {
                ((VideoFromPhotoMainActivity.SelectedImagesAdapter) imageAdapter).activity.binding.emptyLayout.setVisibility(View.GONE);
                ((VideoFromPhotoMainActivity.SelectedImagesAdapter) imageAdapter).activity.binding.previewLayout.setVisibility(View.VISIBLE);
            }
            ((VideoFromPhotoMainActivity.SelectedImagesAdapter) imageAdapter).activity.setupImage();
            // The image options (crop, replace, delete) take the place of the main buttons.
            ((VideoFromPhotoMainActivity.SelectedImagesAdapter) imageAdapter).activity.binding.mainButtonLayout.setVisibility(View.GONE);
            ((VideoFromPhotoMainActivity.SelectedImagesAdapter) imageAdapter).activity.binding.imageOptionLayout.setVisibility(View.VISIBLE);
        } else {
            // As in the audio row, this uses the legacy picker with 36, and otherwise the image
            // picker through the activity's imagePickerLauncher with true.
            if (PermissionHelper.needsLegacyPicker(((VideoFromPhotoMainActivity.SelectedImagesAdapter) imageAdapter).activity)) {
                PermissionHelper.openLegacyPicker(((VideoFromPhotoMainActivity.SelectedImagesAdapter) imageAdapter).activity, 36);
            } else {
                PermissionHelper.openImagePicker(((VideoFromPhotoMainActivity.SelectedImagesAdapter) imageAdapter).activity, ((VideoFromPhotoMainActivity.SelectedImagesAdapter) imageAdapter).activity.imagePickerLauncher, true);
            }
        }

        // The rebind also runs for the add slot, so the add item stays highlighted until
        // updateUris resets selectedPosition to -1.
        view.post(new Runnable() {
            @Override
            public void run() {
                imageAdapter.notifyDataSetChanged();
            }
        });
    }
}
