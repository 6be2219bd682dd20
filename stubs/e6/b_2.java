// Plain stand-in for a renamed UI library's theme-attribute helper, for ElevationOverlayConfig.
package e6;

import android.content.Context;
import android.util.TypedValue;

public final class b_2 {
    /** The theme's value for attr, or null when the theme lacks it. */
    public static TypedValue a(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
    }
}
