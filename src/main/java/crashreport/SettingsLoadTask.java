/*
 * Callable counterpart of SettingsApplyTask: runs CrashCore.initializeWithSettings with the stored
 * core and settings and returns what that call returns.
 */
package crashreport;

import settings.SettingsData;

import java.util.concurrent.Callable;

public final class SettingsLoadTask
        implements Callable {
    public final SettingsData settingsData;
    public final CrashCore core;

    public SettingsLoadTask(CrashCore core, SettingsData settingsData) {
        this.core = core;
        this.settingsData = settingsData;
    }

    public final Object call() {
        return CrashCore.initializeWithSettings(this.core, this.settingsData);
    }
}
