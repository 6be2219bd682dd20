/*
 * Static helpers the activities call: one applies a stored language choice to resources, one
 * converts density-independent pixels to pixels, and one decodes an image from a content URI.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Screen helpers shared by the activities.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    /**
     * Applies the language stored in "lang_pref" (written by MainActivity.applyLocale) to the
     * application's and the activity's resources. Called before super.onCreate, so the screen is
     * built in that language. Nothing changes until a language has been picked.
     */
    public static void setupActivity(Context app, Activity activity) {
        SharedPreferences prefs = app.getSharedPreferences("lang_pref", Context.MODE_PRIVATE);
        if (!prefs.getBoolean("is_lang_set", false)) {
            return;
        }
        Locale locale = new Locale(prefs.getString("lang_code", ""), prefs.getString("country_code", ""));
        // Also set as the JVM default, so locale-dependent formatting in this process follows the
        // choice.
        Locale.setDefault(locale);
        // Both resource objects are updated because the activity's resources can hold a
        // configuration separate from the application's.
        for (Resources resources : new Resources[]{app.getResources(), activity.getResources()}) {
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    public static float dpToPx(float dp, Context context) {
        // Scales by the screen density: 16 dp at density 2.0 gives 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The image at uri, full size, or null when it can't be decoded.
     */
    public static Bitmap loadBitmap(Context context, Uri uri) throws IOException {
        // try-with-resources closes the stream whether or not decoding succeeds; a uri that cannot
        // be opened makes openInputStream throw IOException.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
