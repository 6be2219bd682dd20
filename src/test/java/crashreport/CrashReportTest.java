/*
 * Robolectric tests of the crash-report pipeline: the CrashCore that ErrorReporter holds, its
 * CrashController, and the tasks that run on the controller's backgroundWorker. Each test waits
 * for that worker by submitting no-op tasks and blocking on their futures. It then reads the files
 * that the reported events and log lines leave in the session directory. The uncaught-exception
 * test swaps the process-wide default handler and restores it in finally, so that later tests
 * never see the recording handler.
 */
package crashreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import reporting.ErrorReporter;
import settings.SettingsData;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Waits for the worker twice: once for the settings task, once for the session it submits. */
    private static String awaitSession(CrashController controller) throws Exception {
        controller.backgroundWorker.submit(() -> null).get();
        controller.backgroundWorker.submit(() -> null).get();
        return controller.getCurrentSessionId();
    }

    private static String read(File dir, String name) throws Exception {
        // Reads the whole file as UTF-8; a file that was never written makes Files.readAllBytes
        // throw, which fails the test rather than reading as empty.
        return new String(Files.readAllBytes(new File(dir, name).toPath()), "UTF-8");
    }

    @Test
    public void appCoreWritesReportedErrorsAndLogLinesIntoItsSession() throws Exception {
        CrashCore core = ErrorReporter.getInstance().core;
        // The session directory is files/crashreport/<session id>, using the id that is current
        // once the settings task and the session task have run.
        File session = new File(new File(app.getFilesDir(), "crashreport"), awaitSession(core.controller));
        assertTrue(session.isDirectory());

        ErrorReporter.getInstance().report(new IllegalStateException("boom"));
        new CrashlyticsLogListener(core).onLog("hello");
        // Called again only so the queued report and log writes finish; the returned id is not
        // needed.
        awaitSession(core.controller);

        String[] event = read(session, "events").split("\n");
        // The limit of 4 keeps a thread name with spaces in one field: "error 123 false Test
        // worker" splits into error, 123, false and Test worker.
        String[] head = event[0].split(" ", 4);
        assertEquals("error", head[0]);
        // Seconds since the epoch.
        assertTrue(Math.abs(Long.parseLong(head[1]) - System.currentTimeMillis() / 1000) <= 1);
        assertEquals("false", head[2]);
        assertEquals(Thread.currentThread().getName(), head[3]);
        assertEquals("java.lang.IllegalStateException: boom", event[1]);
        // Each log line is a run of digits, a space and the message.
        assertTrue(read(session, "log").matches("\\d+ hello\n"));
    }

    @Test
    public void uncaughtExceptionLeavesEventAndMarkerThatTheNextStartSeesOnce() throws Exception {
        Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
        List<Object> handedOn = new ArrayList<>();
        // A one-element array lets the handler lambda reach the core, which is only created after
        // the handler is installed.
        CrashCore[] core = new CrashCore[1];
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            handedOn.add(e);
            // Records whether the controller still counts itself as handling the crash at the
            // moment the crash is handed on.
            handedOn.add(core[0].controller.isHandlingCrash());
        });
        try {
            core[0] = new CrashCore(app);
            CrashController controller = core[0].controller;
            String cid = awaitSession(controller);
            RuntimeException crash = new RuntimeException("fatal");
            core[0].uncaughtException(Thread.currentThread(), crash);

            // The crash reaches the handler that was the default before the core was built, and it
            // is handed on while the handling flag is still set; the flag is cleared afterwards.
            assertEquals(crash, handedOn.get(0));
            assertEquals(true, handedOn.get(1));
            assertFalse(controller.isHandlingCrash());
            File session = new File(controller.root, cid);
            assertTrue(read(session, "events").startsWith("crash "));
            assertTrue(controller.crashMarker.getMarkerFile().exists());

            // The marker is seen once: the first new core reports a previous crash, and the one
            // built after it reports none.
            assertEquals(true, new CrashCore(app).crashedBefore.get());
            assertEquals(false, new CrashCore(app).crashedBefore.get());
            // Native crash data in the current session also counts.
            new File(session, "native").mkdir();
            assertEquals(true, new CrashMarkerCheckTask(core[0]).call());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(saved);
        }
    }

    @Test
    public void eventsAndLogLinesAreDroppedWithoutSessionOrWhileCrashing() throws Exception {
        // A controller with no session open: the event task must write nothing under its root.
        CrashController bare = new CrashController(new File(app.getFilesDir(), "bare"));
        new NonFatalEventTask(bare, 0, new RuntimeException(), Thread.currentThread()).run();
        assertEquals(0, bare.root.list().length);

        CrashCore core = ErrorReporter.getInstance().core;
        String cid = awaitSession(core.controller);
        // Settings that collect no reports open no session.
        assertNull(new SettingsLoadTask(core, new SettingsData(false)).call());

        // Set directly to stand for a crash in progress; both the log task and the event task must
        // then drop their input, leaving the session directory empty.
        core.controller.handlingCrash = true;
        new LogMessageTask(core.controller, 1, "dropped").call();
        new NonFatalEventTask(core.controller, 0, new RuntimeException(), Thread.currentThread()).run();
        assertEquals(0, new File(core.controller.root, cid).list().length);
    }
}
