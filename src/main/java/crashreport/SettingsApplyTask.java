/*
 * Runs CrashCore.initializeWithSettings with the stored core and settings as a Runnable, so that
 * call's return value is dropped.
 */
package crashreport;

import settings.SettingsData;

public final class SettingsApplyTask implements Runnable {
    public final CrashCore core;
    public final SettingsData settingsData;

    public SettingsApplyTask(CrashCore core, SettingsData settingsData) {
        this.core = core;
        this.settingsData = settingsData;
    }

    public final void run() {
        CrashCore.initializeWithSettings(this.core, this.settingsData);
    }
}
