/*
 * Immutable holder of a single flag, which CrashCore.initializeWithSettings reads before it opens
 * a session.
 */
package settings;

/**
 * Crash-report settings. With collectReports false no session is opened, so nothing is written.
 */
public final class SettingsData {
    public final boolean collectReports;

    public SettingsData(boolean collectReports) {
        this.collectReports = collectReports;
    }
}
