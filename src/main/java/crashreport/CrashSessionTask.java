/*
 * Runs CrashController.handleSession with the stored controller and cid as a Callable whose result
 * is always null.
 */
package crashreport;

import java.util.concurrent.Callable;

public final class CrashSessionTask implements Callable {
    public final CrashController controller;
    public final String cid;

    public CrashSessionTask(CrashController controller, String cid) {
        this.controller = controller;
        this.cid = cid;
    }

    @Override
    public final Object call() {
        CrashController.handleSession(this.controller, this.cid);
        return null;
    }
}
