/*
 * Reports whether the previous run ended in a crash. An existing marker file counts and is
 * deleted, so a later check will not find it again. Otherwise a native crash recorded for the
 * current session counts. Returns false when neither holds, including when there is no session id.
 */
package crashreport;

import android.util.Log;

import java.util.concurrent.Callable;

public final class CrashMarkerCheckTask implements Callable {
    public final CrashCore core;

    public CrashMarkerCheckTask(CrashCore core) {
        this.core = core;
    }

    public final Object call() {
        CrashController controller = this.core.controller;
        if (!controller.crashMarker.getMarkerFile().exists()) {
            String currentSessionId = controller.getCurrentSessionId();
            if (currentSessionId != null && controller.nativeCrashSource.hasCrashDataForSession(currentSessionId)) {
                return Boolean.valueOf(true);
            }
        } else {
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", "Found previous crash marker.", null);
            }
            controller.crashMarker.getMarkerFile().delete();
            return Boolean.valueOf(true);
        }
        return Boolean.valueOf(false);
    }

}
