/*
 * Installs itself as the default uncaught-exception handler and queues the start-up work on the
 * controller's single worker thread, which runs tasks in submission order: the marker check first,
 * then the settings task. Uncaught crashes are written synchronously on the failing thread, while
 * caught ones reach the same controller through ErrorReporter.
 */
package crashreport;

import android.content.Context;

import settings.SettingsData;

import java.io.File;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.Future;

/**
 * Starts crash reporting: checks the previous run's marker, opens a session, and records uncaught
 * exceptions before handing them on to the previous handler.
 */
public final class CrashCore implements Thread.UncaughtExceptionHandler {
    public final CrashController controller;
    public final long startTime;
    public final Thread.UncaughtExceptionHandler previousHandler;
    /**
     * Whether the previous run crashed (CrashMarkerCheckTask, run at start).
     */
    public final Future<?> crashedBefore;

    public CrashCore(Context context) {
        this.startTime = System.currentTimeMillis();
        this.controller = new CrashController(new File(context.getFilesDir(), "crashreport"));
        // The old handler is read before this one is installed, so chaining never loops back to
        // this object.
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.crashedBefore = controller.backgroundWorker.submit(new CrashMarkerCheckTask(this));
        controller.backgroundWorker.submit(new SettingsApplyTask(this, new SettingsData(true)));
    }

    /**
     * Applies the settings: when they collect reports, a new session is opened on the worker and
     * its id returned; otherwise null.
     */
    public static Object initializeWithSettings(CrashCore core, SettingsData settings) {
        if (!settings.collectReports) {
            return null;
        }
        String cid = UUID.randomUUID().toString();
        // The session opens later, on the worker, so the id is returned before the
        // CrashSessionTask has run.
        core.controller.backgroundWorker.submit(new CrashSessionTask(core.controller, cid));
        return cid;
    }

    /**
     * Writes the crash into the current session, leaves the marker, then hands on to the
     * previous handler.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        controller.handlingCrash = true;
        String cid = controller.getCurrentSessionId();
        if (cid != null) {
            // Written directly on the crashing thread rather than queued, so the event is on disk
            // before the previous handler runs. With no current session no event is written, but
            // the marker still is. Example timestamp: 1700000000123 ms becomes 1700000000 s.
            controller.eventWriter.persistEvent(e, thread, cid, "crash", System.currentTimeMillis() / 1000, true);
        }
        try {
            controller.crashMarker.getMarkerFile().createNewFile();
        } catch (IOException ignored) {
            // Without the marker the next run only misses that this one crashed.
        }
        previousHandler.uncaughtException(thread, e);
        controller.handlingCrash = false;
    }
}
