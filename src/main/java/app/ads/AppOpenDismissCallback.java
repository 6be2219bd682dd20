package app.ads;

import c9.g_2;

import com.galnotor.videofromphotosmusic.AppOpenManager;

/**
 * Keeps AppOpenManager's isShowingAd flag in step with the ad's lifecycle.
 */
public final class AppOpenDismissCallback extends g_2 {
    public final AppOpenManager appOpenManager;

    public AppOpenDismissCallback(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    // Drops the finished ad and requests the next one.
    @Override
    public final void b() {
        AppOpenManager manager = this.appOpenManager;
        manager.appOpenAd = null;
        manager.isShowingAd = false;
        manager.fetchAd();
    }

    @Override
    public final void c() {
    }

    @Override
    public final void e() {
        // Set here and cleared only in b(), which also drops the ad and fetches another.
        this.appOpenManager.isShowingAd = true;
    }
}
