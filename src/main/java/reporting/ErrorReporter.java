/*
 * Process-wide singleton that queues caught exceptions on the crash controller's worker as
 * NonFatalEventTask items, stamped with the current time and the reporting thread.
 */
package reporting;

import crashreport.CrashController;
import crashreport.CrashCore;
import crashreport.NonFatalEventTask;

/**
 * Reports caught exceptions as non-fatal events to the crash core the app started.
 */
public final class ErrorReporter {
    static final ErrorReporter instance = new ErrorReporter();
    /**
     * Set by PhotoToVideoApplication when it starts the core.
     */
    public CrashCore core;

    public static ErrorReporter getInstance() {
        return instance;
    }

    public void report(Throwable e) {
        // core must be set before the first report, because it is dereferenced here without a
        // check.
        CrashController controller = core.controller;
        controller.backgroundWorker.submit(new NonFatalEventTask(controller, System.currentTimeMillis(), e, Thread.currentThread()));
    }
}
