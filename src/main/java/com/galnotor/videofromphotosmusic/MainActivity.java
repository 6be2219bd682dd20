/*
 * Serves as the app's home screen. It inflates and checks its layout, asks for camera and storage
 * permissions, and counts launches in the "apprater" preferences to decide when to start the Play
 * in-app review flow. It then gives each home button a click listener that receives this activity.
 * The language screen's result comes back through languageLauncher, which maps the chosen string
 * resource id to a Locale and passes it to applyLocale. applyLocale stores the language and
 * country codes in "lang_pref" and recreates the activity. openStorePage builds a Play Store link
 * and uses the market scheme when the store app is installed.
 */
package com.galnotor.videofromphotosmusic;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ads.DismissClickListener;
import app.ads.MoreAppsClickListener;
import app.ads.RateAppClickListener;
import app.ads.OptionsPopupClickListener;
import app.ads.PermissionRequestClickListener;
import app.ads.SharePitchClickListener;
import app.ads.VideoFromPhotoClickListener;
import app.ads.MyCreationsClickListener;

import bindings.ViewFinder;

import util.AppRater;
import util.DensityUtils;
import util.ReviewFlowListener;

import java.io.File;
import java.util.Locale;
import java.util.Objects;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import databinding.MainActivityBinding;

public class MainActivity extends AppCompatActivity {
    /**
     * Assigned once in onCreate, after every required view has been found and before
     * setContentView. The button listeners at the end of onCreate are attached through it.
     */
    public MainActivityBinding binding;

    /**
     * Registered in a field initializer, so registration happens during construction, before the
     * activity reaches the STARTED state, which the Activity Result API requires. The callback
     * acts only on RESULT_OK with a non-null result Intent.
     */
    public ActivityResultLauncher languageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback() {
        @Override
        public final void onActivityResult(Object o) {
            ActivityResult result = (ActivityResult) o;
            Intent intent;
            int resId;
            if (result.getResultCode() == RESULT_OK) {
                intent = result.getData();
                if (intent != null) {
                    resId = intent.getIntExtra("selected_language_res_id", 0);
                    Log.d("VIDEO_APP", "onActivityResult: Got the result form Language Screen------" + getString(resId));
                    // Each case maps one language-name resource to a Locale. Most cases pass a
                    // bare language code, so the country stays empty. For example, R.string.danish
                    // leads applyLocale to store language "da" and country "".
                    switch (resId) {
                        case R.string.afrikaans:
                            applyLocale(new Locale("af"));
                            break;
                        case R.string.albanian:
                            applyLocale(new Locale("sq"));
                            break;
                        case R.string.amharic:
                            applyLocale(new Locale("am"));
                            break;
                        case R.string.arabic:
                            applyLocale(new Locale("ar"));
                            break;
                        case R.string.armenian:
                            applyLocale(new Locale("hy"));
                            break;
                        case R.string.azerbaijani:
                            applyLocale(new Locale("az"));
                            break;
                        case R.string.basque:
                            applyLocale(new Locale("eu"));
                            break;
                        case R.string.bengali:
                            applyLocale(new Locale("bn"));
                            break;
                        case R.string.bulgarian:
                            applyLocale(new Locale("bg"));
                            break;
                        case R.string.burmese:
                            applyLocale(new Locale("my"));
                            break;
                        case R.string.catalan:
                            applyLocale(new Locale("ca"));
                            break;
                        case R.string.chinese_si:
                            // The predefined Chinese constants carry a country (CN or TW), so for
                            // these two choices applyLocale stores both a language code and a
                            // country code.
                            applyLocale(Locale.SIMPLIFIED_CHINESE);
                            break;
                        case R.string.chinese_tr:
                            applyLocale(Locale.TRADITIONAL_CHINESE);
                            break;
                        case R.string.croatian:
                            applyLocale(new Locale("hr"));
                            break;
                        case R.string.czech:
                            applyLocale(new Locale("cs"));
                            break;
                        case R.string.danish:
                            applyLocale(new Locale("da"));
                            break;
                        case R.string.dutch:
                            applyLocale(new Locale("nl"));
                            break;
                        case R.string.english:
                            applyLocale(Locale.ENGLISH);
                            break;
                        case R.string.estonian:
                            applyLocale(new Locale("et"));
                            break;
                        case R.string.filipino:
                            applyLocale(new Locale("fil"));
                            break;
                        case R.string.finnish:
                            applyLocale(new Locale("fi"));
                            break;
                        case R.string.french:
                            applyLocale(Locale.FRENCH);
                            break;
                        case R.string.galician:
                            applyLocale(new Locale("gl"));
                            break;
                        case R.string.georgian:
                            applyLocale(new Locale("ka"));
                            break;
                        case R.string.german:
                            applyLocale(Locale.GERMAN);
                            break;

                        case R.string.greek:
                            applyLocale(new Locale("el"));
                            break;
                        case R.string.gujarati:
                            applyLocale(new Locale("gu"));
                            break;
                        case R.string.gurumukhi:
                            applyLocale(new Locale("pa"));
                            break;
                        case R.string.hebrew:
                            // Uses "iw", the legacy ISO 639 code for Hebrew.
                            applyLocale(new Locale("iw"));
                            break;
                        case R.string.hindi:
                            // This is the only case built with an explicit country argument, so
                            // "IN" is stored as country_code for Hindi.
                            applyLocale(new Locale("hi", "IN"));
                            break;
                        case R.string.hungarian:
                            applyLocale(new Locale("hu"));
                            break;
                        case R.string.icelandis:
                            applyLocale(new Locale("is"));
                            break;
                        case R.string.indonesian:
                            // Uses "in", the legacy ISO 639 code for Indonesian.
                            applyLocale(new Locale("in"));
                            break;
                        case R.string.italian:
                            applyLocale(new Locale("it"));
                            break;
                        case R.string.japanese:
                            applyLocale(Locale.JAPANESE);
                            break;
                        case R.string.kannada:
                            applyLocale(new Locale("kn"));
                            break;
                        case R.string.kazakh:
                            applyLocale(new Locale("kk"));
                            break;
                        case R.string.khmer:
                            applyLocale(new Locale("km"));
                            break;
                        case R.string.korean:
                            applyLocale(Locale.KOREAN);
                            break;
                        case R.string.kyrgyz:
                            applyLocale(new Locale("ky"));
                            break;
                        case R.string.lao:
                            applyLocale(new Locale("lo"));
                            break;
                        case R.string.latvian:
                            applyLocale(new Locale("lv"));
                            break;
                        case R.string.lithuanian:
                            applyLocale(new Locale("lt"));
                            break;
                        case R.string.malay:
                            applyLocale(new Locale("ms"));
                            break;
                        case R.string.malyalam:
                            applyLocale(new Locale("ml"));
                            break;
                        case R.string.marathi:
                            applyLocale(new Locale("mr"));
                            break;
                        case R.string.mongolian:
                            applyLocale(new Locale("mn"));
                            break;
                        case R.string.nepali:
                            applyLocale(new Locale("ne"));
                            break;
                        case R.string.norweignian:
                            applyLocale(new Locale("no"));
                            break;
                        case R.string.persian:
                            applyLocale(new Locale("fa"));
                            break;
                        case R.string.polish:
                            applyLocale(new Locale("pl"));
                            break;
                        case R.string.portuguese:
                            applyLocale(new Locale("pt"));
                            break;
                        case R.string.romanian:
                            applyLocale(new Locale("ro"));
                            break;
                        case R.string.russian:
                            applyLocale(new Locale("ru"));
                            break;
                        case R.string.sinhala:
                            applyLocale(new Locale("si"));
                            break;
                        case R.string.slovak:
                            applyLocale(new Locale("sk"));
                            break;
                        case R.string.slovenian:
                            applyLocale(new Locale("sl"));
                            break;
                        case R.string.spanish:
                            applyLocale(new Locale("es"));
                            break;
                        case R.string.swahili:
                            applyLocale(new Locale("sw"));
                            break;
                        case R.string.swedish:
                            applyLocale(new Locale("sv"));
                            break;
                        case R.string.tamil:
                            applyLocale(new Locale("ta"));
                            break;
                        case R.string.telugu:
                            applyLocale(new Locale("te"));
                            break;
                        case R.string.thai:
                            applyLocale(new Locale("th"));
                            break;
                        case R.string.turkish:
                            applyLocale(new Locale("tr"));
                            break;
                        case R.string.ukrainian:
                            applyLocale(new Locale("uk"));
                            break;
                        case R.string.urdu:
                            applyLocale(new Locale("ur"));
                            break;
                        case R.string.vietnamese:
                            applyLocale(new Locale("vi"));
                            break;
                        case R.string.zulu:
                            applyLocale(new Locale("zu"));
                            break;
                        // An id that matches no case returns without touching lang_pref and
                        // without recreating the activity.
                        default:
                            return;
                    }

                }
            }
        }
    });

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs ahead of both super.onCreate and the layout inflation below, so this setup is done
        // before any view of the screen is built.
        DensityUtils.setupActivity(getApplicationContext(), MainActivity.this);
        super.onCreate(savedInstanceState);
        // Inflated with a null parent and attachToRoot false. The root gets no parent layout
        // params until setContentView attaches it.
        View root = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // Look up every required view; the last id tried is reported if one is missing
        int missingId = R.id.ad_layout;
        MainActivityBinding inflated = null;
        // missingId is advanced before each lookup, so a failure reports the first absent view.
        // For example, if home_menu_button is absent, missingId is still R.id.home_menu_button
        // when the chain stops. ad_layout, home_center_container and social_layout must exist but
        // are not kept.
        if ((LinearLayout) ViewFinder.findChildViewById(root, R.id.ad_layout) != null) {
            missingId = R.id.home_center_container;
            if ((LinearLayout) ViewFinder.findChildViewById(root, R.id.home_center_container) != null) {
                missingId = R.id.home_create_video;
                LinearLayout homeCreateVideo = (LinearLayout) ViewFinder.findChildViewById(root, R.id.home_create_video);
                if (homeCreateVideo != null) {
                    missingId = R.id.home_menu_button;
                    ImageButton homeMenuButton = (ImageButton) ViewFinder.findChildViewById(root, R.id.home_menu_button);
                    if (homeMenuButton != null) {
                        missingId = R.id.home_more_apps;
                        TextView homeMoreApps = (TextView) ViewFinder.findChildViewById(root, R.id.home_more_apps);
                        if (homeMoreApps != null) {
                            missingId = R.id.home_my_videos;
                            LinearLayout homeMyVideos = (LinearLayout) ViewFinder.findChildViewById(root, R.id.home_my_videos);
                            if (homeMyVideos != null) {
                                missingId = R.id.home_rate_app;
                                TextView homeRateApp = (TextView) ViewFinder.findChildViewById(root, R.id.home_rate_app);
                                if (homeRateApp != null) {
                                    missingId = R.id.home_share_app;
                                    TextView homeShareApp = (TextView) ViewFinder.findChildViewById(root, R.id.home_share_app);
                                    if (homeShareApp != null) {
                                        missingId = R.id.social_layout;
                                        if ((LinearLayout) ViewFinder.findChildViewById(root, R.id.social_layout) != null) {
                                            // The binding holds the root, cast to
                                            // ConstraintLayout, and the six clickable views that
                                            // onCreate wires up at its end.
                                            inflated = new MainActivityBinding((ConstraintLayout) root, homeCreateVideo,
                                                    homeMenuButton, homeMoreApps, homeMyVideos, homeRateApp, homeShareApp);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (inflated == null) {
            // getResourceName gives the full name, e.g.
            // "com.galnotor.videofromphotosmusic:id/home_rate_app", so the message identifies the
            // view exactly.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }
        binding = inflated;
        setContentView(root);

        // Check permission before accessing storage
        String[] permissions = new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        // Becomes true if either permission needs a rationale. The SDK check skips the call below
        // API 23, where permissions are granted at install time.
        boolean isNeedShowRationale = false;
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= 23 && ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, permission)) {
                isNeedShowRationale = true;
            }
        }
        if (isNeedShowRationale) {
            // Ok hands the same permission array to PermissionRequestClickListener, and Cancel
            // goes to DismissClickListener. In this branch requestPermissions is not called
            // directly.
            AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
            alertDialog.setMessage("We need these permission in order to fetch image from phone memory and save updated image in memory.");
            alertDialog.setTitle("Permissions Required");
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok", new PermissionRequestClickListener(MainActivity.this, permissions));

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DismissClickListener());
            alertDialog.show();
        } else {
            // Request code 56 identifies this request in the permission-result callback.
            ActivityCompat.requestPermissions(MainActivity.this, permissions, 56);
        }

        // Mode 0 is MODE_PRIVATE. The one editor is shared by the launch counter and by the
        // first-launch date below.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("apprater", 0);
        SharedPreferences.Editor editor = prefs.edit();
        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        // Copied into the static AppRater.launchCount, which the review check below reads instead
        // of the local. For example, a stored 3 becomes 4 here and meets the >= 4 threshold.
        AppRater.launchCount = launch_count;
        editor.putLong("launch_count", launch_count);
        // apply writes to disk asynchronously. The later commit on the same editor writes only
        // what was put after this call.
        editor.apply();

        // Once "dontshowagain" is true, no first-launch date is recorded, no review flow starts
        // and the commit below is skipped.
        if (!prefs.getBoolean("dontshowagain", false)) {
            // Get date of first launch
            Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0L);
            // A stored 0 means no date was ever saved. On that pass the Movies/PhotoToVideo
            // directory is created and the current time is recorded.
            if (date_firstLaunch == 0L) {
                File direct = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "PhotoToVideo");
                File file = new File(direct, "Temp.txt");
                // have the object build the directory structure, if needed.
                File parentFile = Objects.requireNonNull(file.getParentFile());
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong("date_firstlaunch", date_firstLaunch);
            }

            // Start the in-app review flow from the fourth launch on
            if (AppRater.launchCount >= 4 && System.currentTimeMillis() >= date_firstLaunch +
                    0) {
                Context context = getApplicationContext();
                if (context == null) {
                    context = MainActivity.this;
                }
                // The review request is asynchronous. ReviewFlowListener receives the manager and
                // this activity so it can act when the request completes.
                ReviewManager manager = ReviewManagerFactory.create(context);
                Task<ReviewInfo> request = manager.requestReviewFlow();
                request.addOnCompleteListener(new ReviewFlowListener(manager, MainActivity.this));
            }
            // commit writes synchronously on the main thread. It carries date_firstlaunch only on
            // the pass where the date was just set.
            editor.commit();
        }

        // Listeners are attached only after binding has been assigned. Each one is given this
        // activity.
        binding.homeMenuButton.setOnClickListener(new OptionsPopupClickListener(MainActivity.this));
        binding.homeCreateVideo.setOnClickListener(new VideoFromPhotoClickListener(MainActivity.this));
        binding.homeMyVideos.setOnClickListener(new MyCreationsClickListener(MainActivity.this));
        binding.homeMoreApps.setOnClickListener(new MoreAppsClickListener(MainActivity.this));
        binding.homeShareApp.setOnClickListener(new SharePitchClickListener(MainActivity.this));
        binding.homeRateApp.setOnClickListener(new RateAppClickListener(MainActivity.this));
    }

    public final void openStorePage(boolean withPackageNameAppended) {
        Uri uri;
        try {
            getPackageManager().getPackageInfo("com.android.vending", 0);
            uri = withPackageNameAppended
                    ? Uri.parse("market://details?id=" + MainActivity.class.getPackage().getName())
                    : Uri.parse("market://search?q=pub:Demo Apps");
        } catch (Exception e) {
            // Any exception from the probe above, not only a missing package, leads to these
            // play.google.com links.
            uri = withPackageNameAppended
                    ? Uri.parse("https://play.google.com/store/apps/details?id=" + MainActivity.class.getPackage().getName())
                    : Uri.parse("http://play.google.com/store/search?q=pub:Demo Apps");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK makes the store or browser open in its own task, not on top of this activity's
        // back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Does not change the configuration itself. It only persists the choice and rebuilds the
     * activity, so whatever reads lang_pref during creation sees the new codes.
     */
    public final void applyLocale(Locale locale) {

        String languageCode = locale.getLanguage();
        String countryCode = locale.getCountry();
        Log.d("VIDEO_APP", "updateLocaleDataFor:  putting these into Preference : " + languageCode + "  -- " + countryCode);

        SharedPreferences.Editor editor = getSharedPreferences("lang_pref", MODE_PRIVATE).edit();
        editor.putString("lang_code", languageCode);
        editor.putString("country_code", countryCode);
        // Marks that a language was chosen explicitly. country_code alone cannot show this,
        // because it is empty for most choices.
        editor.putBoolean("is_lang_set", true);
        // apply updates the in-memory preferences at once, so reads made after recreate see the
        // new values even before the disk write ends.
        editor.apply();
        recreate();
    }
}
