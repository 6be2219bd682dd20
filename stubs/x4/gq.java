// Plain stand-in for the ad SDK's flag reader; no network, no UI.
package x4;

import android.content.Context;

/** Reads flags; S7 allows background initialisation and is off. */
public class gq {
    public static final qr S7 = new qr(Boolean.FALSE);

    /** Loads the flags; the stand-in keeps each flag's own value. */
    public static void c(Context context) {
    }

    public Object a(qr flag) {
        return flag.e();
    }
}
