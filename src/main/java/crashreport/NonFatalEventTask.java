/*
 * When run, persists a throwable and its thread as an "error" event for the current session. It
 * does nothing while the controller is handling a crash, and it only logs a warning when no
 * session is open. The stored timestamp is divided by 1000 using integer division before it is
 * persisted, so 5500 becomes 5.
 */
package crashreport;

import android.util.Log;

public final class NonFatalEventTask implements Runnable {
    public final CrashController controller;
    public final long timestamp;
    public final Throwable throwable;
    public final Thread thread;

    public NonFatalEventTask(CrashController controller, long timestamp, Throwable throwable, Thread thread) {
        this.controller = controller;
        this.timestamp = timestamp;
        this.throwable = throwable;
        this.thread = thread;
    }

    @Override
    public final void run() {
        if (!controller.isHandlingCrash()) {
            long targetTimestamp = this.timestamp / 1000;
            String currentSessionId = controller.getCurrentSessionId();
            if (currentSessionId == null) {
                Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null);
            } else {
                String logMessage = "Persisting non-fatal event for session " + currentSessionId;
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", logMessage, null);
                }
                controller.eventWriter.persistEvent(throwable, thread, currentSessionId, "error", targetTimestamp, false);
            }
        }
    }
}
