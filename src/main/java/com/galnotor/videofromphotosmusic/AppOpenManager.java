/*
 * Ties an app-open ad to the application's lifecycle. The constructor registers for activity
 * callbacks and starts one load, and the load callback stores the result in appOpenAd. On each
 * activity start the ad is shown when one is held and isShowingAd is false. AppOpenDismissCallback
 * receives this manager so it can act after the ad closes.
 */
package com.galnotor.videofromphotosmusic;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import ads.AdLoadCallback;
import ads.AdRequestConfig;
import ads.AppOpenAd;
import ads.LoadAdError;
import app.ads.AppOpenDismissCallback;

/**
 * Loads an app-open ad at start and shows it when a screen of the app starts and none is showing;
 * AppOpenDismissCallback clears it on dismissal and fetches the next.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    public final Application application;
    public AppOpenAd appOpenAd;
    public boolean isShowingAd;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    /** Loads an ad into appOpenAd. */
    public void fetchAd() {
        AdRequestConfig request = new AdRequestConfig(new AdRequestConfig.Builder());
        // The load runs asynchronously and appOpenAd is set only in onAdLoaded. A failure is only
        // logged, which leaves appOpenAd as it was (null on the first attempt), and nothing here
        // retries.
        AppOpenAd.load(application, application.getString(R.string.admob_app_open), request, new AdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d("VIDEO_APP", "App open ad failed to load: " + adError);
            }

            @Override
            public void onAdLoaded(Object ad) {
                appOpenAd = (AppOpenAd) ad;
            }
        });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (!isShowingAd && appOpenAd != null) {
            // The dismiss callback is set before show, so it is already in place for this showing.
            appOpenAd.setFullScreenContentCallback(new AppOpenDismissCallback(this));
            appOpenAd.show(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
