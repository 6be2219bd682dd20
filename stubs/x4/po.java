// Plain stand-in for a renamed UI library's theme colour helper, for ElevationOverlayConfig.
package x4;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import e6.b_2;

public final class po {
    /** The theme's colour for attr, or def when the theme lacks it. */
    public static int f(Context context, int attr, int def) {
        TypedValue value = b_2.a(context, attr);
        if (value == null) {
            return def;
        }
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }
}
