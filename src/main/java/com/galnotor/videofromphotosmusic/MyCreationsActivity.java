/*
 * Shows the user's saved creations. After checking its layout, it builds a MyCreationsAdapter and
 * shows either the list or an empty state whose button opens VideoFromPhotoMainActivity. It then
 * starts loading an interstitial ad with a MyCreationsAdLoadCallback bound to this activity. Both
 * the system back key and the header back button go through onBackPressed, which shows
 * interstitialAd first when it is non-null.
 */
package com.galnotor.videofromphotosmusic;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import bindings.ViewFinder;

import util.DensityUtils;

import app.ads.MyCreationsAdLoadCallback;
import app.ui.CreationsAdapter;

import databinding.MyCreationsActivityBinding;

import ads.AdRequestConfig;
import interstitial.InterstitialAdHandle;

public class MyCreationsActivity extends AppCompatActivity {
    public MyCreationsActivityBinding binding;
    /**
     * Stays null until it is assigned from outside this class. Only onBackPressed reads it here.
     */
    public InterstitialAdHandle interstitialAd;

    @Override
    public final void onBackPressed() {
        if (interstitialAd != null) {
            interstitialAd.show(MyCreationsActivity.this);
        } else {
            Log.d("VIDEO_APP", "The interstitial ad wasn't ready yet.");
        }
        // Runs in both branches, so back handling goes ahead whether or not an ad was shown.
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        DensityUtils.setupActivity(getApplicationContext(), MyCreationsActivity.this);
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_my_creations, null, false);
        // Look up every required view; the last id tried is reported if one is missing
        int missingId = R.id.ad_layout;
        MyCreationsActivityBinding inflated = null;
        // As on the home screen, missingId is advanced before each lookup. header_layout,
        // preview_layout and preview_video_view must exist but are not kept in the binding.
        if ((LinearLayout) ViewFinder.findChildViewById(root, R.id.ad_layout) != null) {
            missingId = R.id.back_button;
            ImageButton backButton = (ImageButton) ViewFinder.findChildViewById(root, R.id.back_button);
            if (backButton != null) {
                missingId = R.id.create_video;
                Button createVideo = (Button) ViewFinder.findChildViewById(root, R.id.create_video);
                if (createVideo != null) {
                    missingId = R.id.empty_layout;
                    LinearLayout emptyLayout = (LinearLayout) ViewFinder.findChildViewById(root, R.id.empty_layout);
                    if (emptyLayout != null) {
                        missingId = R.id.header_layout;
                        if ((LinearLayout) ViewFinder.findChildViewById(root, R.id.header_layout) != null) {
                            missingId = R.id.my_creation_list_view;
                            RecyclerView myCreationListView = (RecyclerView) ViewFinder.findChildViewById(root, R.id.my_creation_list_view);
                            if (myCreationListView != null) {
                                missingId = R.id.preview_layout;
                                if ((LinearLayout) ViewFinder.findChildViewById(root, R.id.preview_layout) != null) {
                                    missingId = R.id.preview_video_view;
                                    if ((VideoView) ViewFinder.findChildViewById(root, R.id.preview_video_view) != null) {
                                        inflated = new MyCreationsActivityBinding((ConstraintLayout) root, backButton,
                                                createVideo, emptyLayout, myCreationListView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (inflated == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }
        binding = inflated;
        setContentView(root);
        // The adapter is built before the visibility choice because its item count decides which
        // view is shown. For example, 0 items shows empty_layout and hides the list.
        CreationsAdapter adapter = new MyCreationsAdapter(MyCreationsActivity.this);
        Log.d("VIDEO_APP", "onCreate: " + adapter.getItemCount());
        // In the empty branch the RecyclerView gets neither a layout manager nor an adapter, and
        // only the create button is wired.
        if (adapter.getItemCount() <= 0) {
            binding.emptyLayout.setVisibility(View.VISIBLE);
            binding.myCreationListView.setVisibility(View.GONE);
            binding.createVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyCreationsActivity.this, VideoFromPhotoMainActivity.class);
                    startActivity(intent);
                }
            });
            Log.d("VIDEO_APP", "onCreate: ");
        } else {
            // Set RecyclerView
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyCreationsActivity.this);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            binding.myCreationListView.setLayoutManager(linearLayoutManager);
            // The layout manager is set before the adapter, giving a vertical list of the
            // adapter's items.
            binding.myCreationListView.setAdapter(adapter);
            Log.d("VIDEO_APP", "onCreate: setting adapter");
        }
        // Goes through onBackPressed so the on-screen button makes the same ad attempt as the
        // system back key.
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Build an ad request.
        AdRequestConfig adRequest = new AdRequestConfig(new AdRequestConfig.Builder());
        // Load an ad.
        InterstitialAdHandle.load(MyCreationsActivity.this,
                getString(R.string.admob_interstitial_collection), adRequest, new MyCreationsAdLoadCallback(MyCreationsActivity.this));
    }

    /**
     * The creations list of this screen; the option dialogs reach the activity through it.
     */
    public static class MyCreationsAdapter extends CreationsAdapter {
        /**
         * Keeps the concrete MyCreationsActivity type next to whatever the CreationsAdapter
         * constructor keeps.
         */
        public final MyCreationsActivity activity;

        public MyCreationsAdapter(MyCreationsActivity activity) {
            super(activity);
            this.activity = activity;
        }
    }
}
