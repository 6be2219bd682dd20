package app.ui;

import android.view.View;

import com.galnotor.videofromphotosmusic.VideoFromPhotoMainActivity;

import app.util.MediaUtils;

public final class ImageItemClickListener implements View.OnClickListener {
    public final ImageAdapter imageAdapter;

    public ImageItemClickListener(ImageAdapter imageAdapter) {
        this.imageAdapter = imageAdapter;
    }

    @Override
    public final void onClick(View view) {
        // The tag holds the row set in ImageAdapter.onBindViewHolder.
        imageAdapter.selectedPosition = (int) view.getTag();
        // Rows below imageUris.size() are images. The trailing add tile fails this check and goes
        // to the picker branch.
        if (imageAdapter.selectedPosition < ((VideoFromPhotoMainActivity.SelectedImagesAdapter) imageAdapter).activity.imageUris.size()) {
            ((VideoFromPhotoMainActivity.SelectedImagesAdapter) imageAdapter).activity.selectedIndex = imageAdapter.selectedPosition;
            // The first time an image is tapped, this hides the empty placeholder and shows the
            // preview. Later taps skip it.
            if (((VideoFromPhotoMainActivity.SelectedImagesAdapter) imageAdapter).activity.binding.previewLayout.getVisibility() != View.VISIBLE) {
                ((VideoFromPhotoMainActivity.SelectedImagesAdapter) imageAdapter).activity.binding.emptyLayout.setVisibility(View.GONE);
                ((VideoFromPhotoMainActivity.SelectedImagesAdapter) imageAdapter).activity.binding.previewLayout.setVisibility(View.VISIBLE);
            }
            ((VideoFromPhotoMainActivity.SelectedImagesAdapter) imageAdapter).activity.setupImagePreview();
        } else {
            // Without permission this tap only requests it, and no picker opens.
            if (MediaUtils.needsPermission(((VideoFromPhotoMainActivity.SelectedImagesAdapter) imageAdapter).activity)) {
                MediaUtils.requestPermission(((VideoFromPhotoMainActivity.SelectedImagesAdapter) imageAdapter).activity, 36);
            } else {
                MediaUtils.pickImages(((VideoFromPhotoMainActivity.SelectedImagesAdapter) imageAdapter).activity, ((VideoFromPhotoMainActivity.SelectedImagesAdapter) imageAdapter).activity.addImagesLauncher, true);
            }
        }

        // Posted so the highlight refresh runs after the click handler has finished.
        view.post(new Runnable() {
            @Override
            public void run() {
                imageAdapter.notifyDataSetChanged();
            }
        });
    }
}
