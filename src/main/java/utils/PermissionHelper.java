/*
 * Covers the two ways the app reaches user media: a runtime read permission chosen by platform
 * level, and the system content picker started through an ActivityResultLauncher. It also decodes
 * a picked image into a bitmap that fits a given box. The picker's result, a single Uri or
 * ClipData when several were chosen, goes to whatever callback the launcher was registered with.
 */
package utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.io.InputStream;

/**
 * Storage permission and the pickers for images and music.
 */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    /**
     * From API 33 images need READ_MEDIA_IMAGES and older releases use READ_EXTERNAL_STORAGE;
     * checks and requests both call this, so they always name the same permission.
     */
    private static String readPermission() {
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    /**
     * True while the permission to read the user's media is not granted.
     */
    public static boolean needsLegacyPicker(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, readPermission()) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the read permission; the answer comes back under requestCode.
     */
    public static void openLegacyPicker(Activity activity, int requestCode) {
        // The answer arrives in the activity's onRequestPermissionsResult under this requestCode;
        // no picker is opened here.
        ActivityCompat.requestPermissions(activity, new String[]{readPermission()}, requestCode);
    }

    public static void openImagePicker(Activity activity, ActivityResultLauncher launcher, boolean multiple) {
        pickMedia(activity, multiple, "image/*", launcher);
    }

    /**
     * Opens the system picker for content of type, limited to mimeTypes when any are given.
     */
    public static void pickMedia(Activity activity, boolean multiple, String type, ActivityResultLauncher launcher,
                                 String... mimeTypes) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        // CATEGORY_OPENABLE limits results to URIs that can be opened as streams, which the
        // decoding code here depends on.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        if (mimeTypes.length > 0) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }
        launcher.launch(intent);
    }

    /**
     * The image scaled to fit inside width × height, keeping its aspect, or null when it can't be
     * read or either side is 0.
     */
    public static Bitmap loadScaledBitmap(Uri uri, int width, int height, ContentResolver resolver) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap;
        try (InputStream in = resolver.openInputStream(uri)) {
            // The full image is decoded before scaling, so peak memory follows the size of the
            // source.
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return null;
        }
        // scale can exceed 1, so small images are enlarged as well. E.g. 400×200 into 100×100
        // gives scale 0.25 and a 100×50 result.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // The floor of 1 keeps extreme shapes valid: 3000×10 into 100×100 would round the height
        // to 0, which createScaledBitmap rejects.
        int scaledWidth = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int scaledHeight = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
    }
}
