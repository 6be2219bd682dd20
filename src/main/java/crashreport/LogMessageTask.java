/*
 * When run, appends one message with its given timestamp to the session log. It writes nothing
 * while the controller reports that it is handling a crash. The result is always null.
 */
package crashreport;

import java.util.concurrent.Callable;

public final class LogMessageTask implements Callable {
    public final CrashController controller;
    public final long timestamp;
    public final String message;

    public LogMessageTask(CrashController controller, long timestamp, String message) {
        this.controller = controller;
        this.timestamp = timestamp;
        this.message = message;
    }

    @Override
    public final Object call() {
        if (!controller.isHandlingCrash()) {
            controller.sessionWriter.logWriter.writeToLog(this.timestamp, this.message);
        }
        return null;
    }
}
