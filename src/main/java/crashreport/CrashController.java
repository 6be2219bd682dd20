/*
 * Owns the on-disk layout of crash reports: root/crash_marker, plus root/<session id>/log, events
 * and native for each session. The static handleSession creates a session folder and publishes its
 * id in currentSessionId, which LogWriter reads to choose its file; EventWriter is given its
 * session id explicitly. All writes go through append, and the volatile fields are read both from
 * the worker and from whichever thread crashes.
 */
package crashreport;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Crash-report files under root, one folder a session; the tasks run on backgroundWorker.
 */
public final class CrashController {
    public final File root;
    /**
     * Runs submitted tasks one at a time, on one daemon thread.
     */
    public final ExecutorService backgroundWorker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "crashreport");
        thread.setDaemon(true);
        return thread;
    });
    public final CrashMarker crashMarker = new CrashMarker();
    public final NativeCrashSource nativeCrashSource = new NativeCrashSource();
    public final SessionWriter sessionWriter = new SessionWriter();
    public final EventWriter eventWriter = new EventWriter();
    /**
     * Volatile, so an id set on backgroundWorker is seen by other threads, such as a crashing
     * thread, without locking.
     */
    volatile String currentSessionId;
    volatile boolean handlingCrash;

    public CrashController(File root) {
        this.root = root;
        // mkdirs returns false without failing when the folder already exists, so later runs reuse
        // it.
        root.mkdirs();
    }

    /**
     * Opens session cid and makes it current.
     */
    public static void handleSession(CrashController controller, String cid) {
        // The folder is created before the id is published, so any writer that sees the id finds
        // its folder already present.
        new File(controller.root, cid).mkdirs();
        controller.currentSessionId = cid;
    }

    /**
     * The current session's id, or null while none is open.
     */
    public String getCurrentSessionId() {
        return currentSessionId;
    }

    /**
     * True while an uncaught exception is being written.
     */
    public boolean isHandlingCrash() {
        return handlingCrash;
    }

    void append(File file, String text) {
        // Append mode (true) keeps earlier lines. Each call opens and closes the file, and an
        // IOException is only logged, so callers never see a write failure.
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(text);
        } catch (IOException e) {
            Log.w("FirebaseCrashlytics", "Could not write " + file, e);
        }
    }

    /** The marker file a crashed run leaves. */
    public final class CrashMarker {
        public File getMarkerFile() {
            return new File(root, "crash_marker");
        }
    }

    /** Native crash data: a "native" entry in the session folder. */
    public final class NativeCrashSource {
        public boolean hasCrashDataForSession(String sessionId) {
            return new File(new File(root, sessionId), "native").exists();
        }
    }

    public final class SessionWriter {
        public final LogWriter logWriter = new LogWriter();
    }

    /** Appends "time message" lines to the current session's log; without a session they are dropped. */
    public final class LogWriter {
        public void writeToLog(long time, String message) {
            // Read once into a local, so the null check and the path use the same id even if the
            // session changes in between.
            String cid = currentSessionId;
            if (cid != null) {
                append(new File(new File(root, cid), "log"), time + " " + message + "\n");
            }
        }
    }

    /** Appends events to the session's "events" file: a "type time fatal thread" line, then the stack trace. */
    public final class EventWriter {
        public void persistEvent(Throwable e, Thread thread, String sessionId, String type, long timestamp, boolean fatal) {
            StringWriter text = new StringWriter();
            // Example: type "crash", timestamp 1700000000 and fatal true on thread "main" give the
            // header "crash 1700000000 true main".
            text.write(type + " " + timestamp + " " + fatal + " " + thread.getName() + "\n");
            e.printStackTrace(new PrintWriter(text, true));
            append(new File(new File(root, sessionId), "events"), text.toString());
        }
    }
}
