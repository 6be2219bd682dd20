/*
 * Turns each log message into a LogMessageTask stamped with the milliseconds elapsed since
 * core.startTime, and submits that task to the controller's background worker.
 */
package crashreport;

import logging.LogListener;

public final class CrashlyticsLogListener implements LogListener {

    public final CrashCore core;

    public CrashlyticsLogListener(CrashCore core) {
        this.core = core;
    }

    @Override
    public final void onLog(String message) {
        CrashCore core = this.core;
        long timestamp = System.currentTimeMillis() - core.startTime;
        CrashController controller = core.controller;
        controller.backgroundWorker.submit(new LogMessageTask(controller, timestamp, message));
    }
}
