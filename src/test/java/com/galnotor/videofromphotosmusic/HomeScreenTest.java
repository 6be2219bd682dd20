/*
 * Drives the home screen, its options popup, the app-rating counter, the review-flow listener and
 * the language chooser under Robolectric. startHome builds MainActivity and drains the main
 * looper, so work the screen posts at startup has run before any check. Navigation is checked
 * through the next intent recorded by the activity's shadow, and the popup is reached through the
 * application's latest popup window. The language choice travels from ChooseLanguageActivity back
 * to the home screen by handing its result intent to the home shadow's receiveResult. After that,
 * shared preferences and the locale of a newly built screen are checked. Rater state lives in the
 * apprater preferences and in a static launch count on AppRater.
 */
package com.galnotor.videofromphotosmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.testing.FakeReviewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import com.galnotor.videofromphotosmusic.lang.ChooseLanguageActivity;

import java.util.Locale;

import util.AppRater;
import util.ReviewFlowListener;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private static MainActivity startHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Opens the popup from the menu button and taps its change-language item; the language screen
     * is started for a result, so the request comes from getNextStartedActivityForResult and is
     * kept for a later receiveResult.
     */
    private static Intent openLanguageScreen(MainActivity home) {
        home.findViewById(R.id.home_menu_button).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.homePopupChangeLanguage).performClick();
        return shadowOf(home).getNextStartedActivityForResult().intent;
    }

    /**
     * Returns null when the click started no activity.
     */
    private static Intent clickAndGetStarted(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeButtonsOpenTheirScreensStorePagesAndSharePitch() {
        MainActivity activity = startHome();
        // With no rationale needed, startup requests permissions straight away, using request code
        // 56 with CAMERA listed first.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(56, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);

        assertEquals(VideoFromPhotoMainActivity.class.getName(),
                clickAndGetStarted(activity, R.id.home_create_video).getComponent().getClassName());
        assertEquals(MyCreationsActivity.class.getName(),
                clickAndGetStarted(activity, R.id.home_my_videos).getComponent().getClassName());
        // No store app here, so the web pages open
        assertEquals("http://play.google.com/store/search?q=pub:Demo Apps",
                clickAndGetStarted(activity, R.id.home_more_apps).getData().toString());
        assertEquals("https://play.google.com/store/apps/details?id=com.galnotor.videofromphotosmusic",
                clickAndGetStarted(activity, R.id.home_rate_app).getData().toString());
        // The home share button sends a plain SEND intent, not a chooser, and its text starts with
        // the pitch line followed by three spaces.
        Intent share = clickAndGetStarted(activity, R.id.home_share_app);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.share_pitch_line) + "   "));
    }

    @Test
    public void rationaleDialogAsksBeforeRequestingPermissions() {
        // Marking CAMERA as needing a rationale makes startup show a dialog instead of requesting;
        // only the dialog's positive button leads to the request with code 56.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        MainActivity activity = startHome();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(56, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void launchesAreCountedAndTheFourthRequestsAReview() {
        // Robolectric starts each test with fresh app data, so the counter begins at zero here.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE);
        startHome();
        assertEquals(1, prefs.getLong("launch_count", 0));
        // The first-launch time is written once; the check after the fourth launch shows later
        // launches leave it unchanged.
        long firstLaunch = prefs.getLong("date_firstlaunch", 0);
        assertTrue(firstLaunch > 0);
        startHome();
        startHome();
        // Three launches do not yet request a review, while the fourth one does, as the log check
        // below shows.
        assertFalse(ShadowLog.getLogsForTag("VIDEO_APP").stream().anyMatch(log -> log.msg.startsWith("requestReviewFlow")));
        startHome();
        assertEquals(4, AppRater.launchCount);
        assertEquals(firstLaunch, prefs.getLong("date_firstlaunch", 0));
        // Play Store is not installed here: the request fails and the listener logs it
        assertTrue(ShadowLog.getLogsForTag("VIDEO_APP").stream().anyMatch(log -> log.msg.startsWith("requestReviewFlow failed")));
    }

    @Test
    public void successfulReviewRequestLaunchesTheReviewFlow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] launched = {false};
        // The overriding subclass records whether launchReviewFlow got the same activity and a
        // non-null ReviewInfo, which shows that ReviewFlowListener passes on the result of a
        // successful request.
        FakeReviewManager manager = new FakeReviewManager(activity) {
            @Override
            public com.google.android.gms.tasks.Task<Void> launchReviewFlow(Activity flowActivity, ReviewInfo info) {
                launched[0] = flowActivity == activity && info != null;
                return super.launchReviewFlow(flowActivity, info);
            }
        };
        manager.requestReviewFlow().addOnCompleteListener(new ReviewFlowListener(manager, activity));
        // Task completion listeners added without an executor run on the main thread, so the
        // looper is drained before the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launched[0]);
    }

    @Test
    public void optionsPopupOpensStorePagesShareAndPrivacyPolicy() {
        MainActivity activity = startHome();
        // Each row pairs a popup item with 1 when the popup must close after the tap and 0 when it
        // stays open; for example, the privacy-policy row expects the popup to be still showing.
        int[][] items = {{R.id.homePopupRateApp, 1}, {R.id.homePopupMoreApp, 1}, {R.id.homePopupShareApp, 1},
                {R.id.homePopupPrivacyPolicy, 0}};
        // null marks the share item, whose started intent is a chooser checked by its inner text
        // rather than by a data URI.
        String[] expected = {"https://play.google.com/store/apps/details?id=com.galnotor.videofromphotosmusic",
                "http://play.google.com/store/search?q=pub:Demo Apps", null, activity.getString(R.string.privacy_policy_link)};
        for (int i = 0; i < items.length; i++) {
            // The popup is opened again on every pass because three of the items close it.
            activity.findViewById(R.id.home_menu_button).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            popup.getContentView().findViewById(items[i][0]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (expected[i] == null) {
                assertEquals(Intent.ACTION_CHOOSER, started.getAction());
                Intent send = started.getParcelableExtra(Intent.EXTRA_INTENT);
                assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.invitation_message)));
            } else {
                assertEquals(expected[i], started.getData().toString());
            }
            // rate, more apps and share close the popup
            assertEquals(items[i][1] == 0, popup.isShowing());
        }
    }

    @Test
    public void chosenLanguageIsStoredAndUsedByTheNextScreens() {
        MainActivity home = startHome();
        Intent request = openLanguageScreen(home);
        assertEquals(ChooseLanguageActivity.class.getName(), request.getComponent().getClassName());

        ChooseLanguageActivity chooser = Robolectric.buildActivity(ChooseLanguageActivity.class, request).setup().get();
        ListView list = chooser.findViewById(R.id.list_view_language);
        // The chooser lists 68 languages with French at position 21; getView builds that row,
        // clicking it selects French, and done is then called with a null view.
        assertEquals(68, list.getAdapter().getCount());
        CheckedTextView french = (CheckedTextView) list.getAdapter().getView(21, null, list);
        assertEquals("French", french.getText().toString());
        french.performClick();
        chooser.done(null);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        Intent result = shadowOf(chooser).getResultIntent();
        // The result carries the string resource id of the chosen language rather than a language
        // code.
        assertEquals(R.string.french, result.getIntExtra("selected_language_res_id", 0));

        // After the result, home stores "fr" with is_lang_set, and a screen built afterwards uses
        // French as its first locale.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, result);
        SharedPreferences prefs = home.getSharedPreferences("lang_pref", Context.MODE_PRIVATE);
        assertEquals("fr", prefs.getString("lang_code", null));
        assertTrue(prefs.getBoolean("is_lang_set", false));
        Activity next = Robolectric.buildActivity(MyCreationsActivity.class).setup().get();
        assertEquals(Locale.FRENCH.getLanguage(), next.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void languageScreenCancelsWithoutAChoice() {
        // With nothing selected, done cancels and finishes the chooser.
        ChooseLanguageActivity chooser = Robolectric.buildActivity(ChooseLanguageActivity.class).setup().get();
        chooser.done(null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(chooser).getResultCode());
        assertTrue(chooser.isFinishing());

        MainActivity home = startHome();
        Intent request = openLanguageScreen(home);
        // app_name names no language, so even with RESULT_OK no lang_code is stored.
        Intent unknown = new Intent().putExtra("selected_language_res_id", R.string.app_name);
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, unknown);
        assertFalse(home.getSharedPreferences("lang_pref", Context.MODE_PRIVATE).contains("lang_code"));
    }
}
