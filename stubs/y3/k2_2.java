// Plain stand-in for the ad SDK's second background initialisation task; no network, no UI.
package y3;

import android.content.Context;

/** Completes the manager's initialisation on the executor that runs it. */
public class k2_2 implements Runnable {
    public final n2_2 manager;
    public final Context context;

    public k2_2(n2_2 manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.d(context);
    }
}
