package app.ads;

import ads.FullScreenContentCallback;

import com.galnotor.videofromphotosmusic.AppOpenManager;

/**
 * Keeps AppOpenManager's isShowingAd flag in step with the ad's lifecycle.
 */
public final class AppOpenDismissCallback extends FullScreenContentCallback {
    public final AppOpenManager appOpenManager;

    public AppOpenDismissCallback(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    // Drops the finished ad and requests the next one.
    @Override
    public final void onAdDismissedFullScreenContent() {
        AppOpenManager manager = this.appOpenManager;
        manager.appOpenAd = null;
        manager.isShowingAd = false;
        manager.fetchAd();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent() {
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Set here and cleared only in onAdDismissedFullScreenContent(), which also drops the ad and fetches another.
        this.appOpenManager.isShowingAd = true;
    }
}
