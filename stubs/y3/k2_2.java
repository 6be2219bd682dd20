// Plain stand-in for the ad SDK's second background initialisation task; no network, no UI.
package y3;

import android.content.Context;

/** The same task as j2_2, for the second executor. */
public class k2_2 extends j2_2 {
    public k2_2(n2_2 manager, Context context) {
        super(manager, context);
    }
}
