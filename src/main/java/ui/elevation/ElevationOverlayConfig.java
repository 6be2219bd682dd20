/*
 * Reads the theme values used to tint surfaces by elevation: whether the overlay is on, the
 * overlay, accent and surface colours, and the display density. Everything is resolved once in the
 * constructor and stored in final fields, so an instance keeps the context's theme as it was at
 * creation.
 */
package ui.elevation;

import android.content.Context;
import android.util.TypedValue;

import com.galnotor.videofromphotosmusic.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public final class ElevationOverlayConfig {
    /**
     * Rounds 5.1 to 5.
     */
    public static final int defaultElevation = ((int) Math.round(5.1000000000000005d));
    public final int accentColor;
    public final float density;
    public final boolean elevationOverlayEnabled;
    public final int overlayColor;
    public final int surfaceColor;

    public ElevationOverlayConfig(Context context) {
        TypedValue value = MaterialAttributes.resolve(context, R.attr.elevationOverlayEnabled);
        // Type 18 is TYPE_INT_BOOLEAN; a missing attribute or any other type counts as disabled.
        boolean enabled = value != null && value.type == 18 && value.data != 0;
        // A colour missing from the theme falls back to 0.
        int overlay = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        int accent = MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0);
        int surface = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        float displayDensity = context.getResources().getDisplayMetrics().density;
        this.elevationOverlayEnabled = enabled;
        this.overlayColor = overlay;
        this.accentColor = accent;
        this.surfaceColor = surface;
        this.density = displayDensity;
    }
}
