/*
 * Exercises the app's ad wiring under Robolectric with the ads package instrumented, so
 * NativeAdLoader can be shadowed to record loads instead of requesting ads. Each test starts from
 * the Application that Robolectric builds from the manifest and drives activities through their
 * lifecycle. It idles the main looper wherever the code under test posts work. The app-open
 * manager is found through the application's registered lifecycle callbacks, not through an
 * accessor.
 */
package com.galnotor.videofromphotosmusic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import ads.AdRequestConfig;
import ads.AppOpenAd;
import ads.NativeAdLoader;
import app.ads.AdLoadFailureLogger;
import app.ads.VideoFromPhotoNativeAdListener;
import y3.n2_2;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdsTest.ShadowNativeAdLoader.class, instrumentedPackages = "ads.")
public class AdsTest {

    /** Records the native loader that was asked to load (the ads package is instrumented for it). */
    @Implements(NativeAdLoader.class)
    public static class ShadowNativeAdLoader {
        /**
         * Static so a test can read it after the activity has built the loader; it must be reset
         * before each test that reads it, as the create-video test does.
         */
        static NativeAdLoader loaded;
        @RealObject
        NativeAdLoader loader;

        @Implementation
        protected void load(AdRequestConfig request) {
            // load is replaced entirely, so no request is made and none of the client's listeners
            // is called back.
            loaded = loader;
        }
    }

    private static void runMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AppOpenManager appOpenManager() {
        // Reads the framework Application's private callback list; returns null when no
        // AppOpenManager was registered, which the first test turns into a failure.
        List<?> callbacks = ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "mActivityLifecycleCallbacks");
        for (Object callback : callbacks) {
            if (callback instanceof AppOpenManager) {
                return (AppOpenManager) callback;
            }
        }
        return null;
    }

    @Test
    public void appStartCompletesAdsInitialisationAndCreatesAppOpenManager() {
        // Robolectric builds the manifest's application and runs its onCreate before the test
        // body, so start-up work is already done here.
        assertTrue(RuntimeEnvironment.getApplication() instanceof PhotoToVideoApplication);
        n2_2 settingManager = n2_2.b();
        assertTrue(settingManager.d);
        assertFalse(settingManager.c);
        assertTrue(settingManager.b.isEmpty());
        assertNotNull(appOpenManager());
    }

    @Test
    public void startedScreenShowsAppOpenAdOnlyWhenNoneIsShowing() {
        AppOpenManager manager = appOpenManager();
        // The first app-open ad is loaded through work posted to the main looper, so it is set
        // only after idling.
        runMainLooper();
        AppOpenAd first = manager.appOpenAd;
        assertNotNull(first);

        // Shown and dismissed at once: the next ad is fetched on the main looper.
        Robolectric.buildActivity(Activity.class).setup();
        runMainLooper();
        AppOpenAd next = manager.appOpenAd;
        assertNotNull(next);
        assertNotSame(first, next);
        assertFalse(manager.isShowingAd);

        manager.isShowingAd = true;
        // With isShowingAd forced to true, starting another activity must neither show nor
        // refetch, so the same ad object remains.
        Robolectric.buildActivity(Activity.class).setup();
        runMainLooper();
        assertSame(next, manager.appOpenAd);
    }

    @Test
    public void myCreationsShowsInterstitialOnBackAndDismissalClearsIt() {
        MyCreationsActivity activity = Robolectric.buildActivity(MyCreationsActivity.class).setup().get();
        // Idling lets the interstitial load posted during setup finish.
        runMainLooper();
        assertNotNull(activity.interstitialAd);

        activity.onBackPressed();
        // The field is already null right after onBackPressed, so showing and dismissing are both
        // handled within that call.
        assertNull(activity.interstitialAd);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void createVideoScreenRequestsNativeAdAndShowsInterstitialAfterVideo() {
        // One camera with a 720p profile gives the screen a resolution to offer while it is being
        // set up.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_720P,
                ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_720P, 2, 2, 5000000, 30, 1280, 720, 3, 96000, 44100, 2));
        ShadowNativeAdLoader.loaded = null;
        VideoFromPhotoMainActivity activity = Robolectric.buildActivity(VideoFromPhotoMainActivity.class).setup().get();
        runMainLooper();

        // The recorded loader's client exposes the wrapped listeners, checked here for the
        // activity-bound native listener and the failure logger.
        NativeAdLoader.Client client = ShadowNativeAdLoader.loaded.client;
        assertSame(activity, ((VideoFromPhotoNativeAdListener) client.nativeAdListener.listener).activity);
        assertTrue(client.adListener.listener instanceof AdLoadFailureLogger);

        assertNotNull(activity.interstitialAd);
        // With both flags true, finishCreatingMovie proceeds as if rendering and audio had both
        // finished.
        activity.audioReady = true;
        activity.videoReady = true;
        // Nothing was rendered, so the mux fails and is logged; the interstitial is shown all the same.
        VideoFromPhotoMainActivity.finishCreatingMovie(activity);
        assertNull(activity.interstitialAd);
    }
}
