// Plain stand-in for a renamed library class: the coroutine "waiting" marker y8 uses, and a theme colour helper.
package x4;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import e6.b_2;

public final class po {
    /** Returned by y8.n0_2.z when the job can't complete. */
    public static final Object w = new Object();

    /** The theme's colour for attr, or def when the theme lacks it. */
    public static int f(Context context, int attr, int def) {
        TypedValue value = b_2.a(context, attr);
        if (value == null) {
            return def;
        }
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }
}
