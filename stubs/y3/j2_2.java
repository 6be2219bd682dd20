// Plain stand-in for the ad SDK's background initialisation task; no network, no UI.
package y3;

import android.content.Context;

/** Completes the manager's initialisation on the executor that runs it. */
public class j2_2 implements Runnable {
    public final n2_2 manager;
    public final Context context;

    public j2_2(n2_2 manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.d(context);
    }
}
