/*
 * Full-screen player for one video. It inflates its layout, builds the view binding by hand,
 * attaches playback controls and plays the URI from the "video_uri" extra on a loop. It closes at
 * once when that extra is missing. Pressing back stops playback first if the video view is showing
 * and playing.
 */
package com.galnotor.videofromphotosmusic;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;

import bindings.ViewFinder;

import util.DensityUtils;

import databinding.ActivityPlayVideoBinding;

public class PlayVideoActivity extends AppCompatActivity {


    public ActivityPlayVideoBinding binding;
    public MediaController mediaController;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        DensityUtils.setupActivity(getApplicationContext(), this);
        super.onCreate(savedInstanceState);


        View root = getLayoutInflater().inflate(R.layout.activity_play_video, null, false);
        // The binding is assembled manually, so a layout without the video view fails here with a
        // NullPointerException naming the missing ID rather than later.
        VideoView videoPreviewView = (VideoView) ViewFinder.findChildViewById(root, R.id.video_preview_view);
        if (videoPreviewView == null) {
            String resourceName = root.getResources().getResourceName(R.id.video_preview_view);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = new ActivityPlayVideoBinding((ConstraintLayout) root, videoPreviewView);
        setContentView((ConstraintLayout) binding.root);


        mediaController = new MediaController(this);

        // Anchoring the controller to the video view places the play/pause bar over it.
        mediaController.setAnchorView((VideoView) binding.videoPreviewView);
        ((VideoView) binding.videoPreviewView).setMediaController(mediaController);
        // This is the same key that PlayVideoClickListener writes; a null result ends the activity
        // in the else branch.
        Uri uri = getIntent().getParcelableExtra("video_uri");

        if (uri != null) {

            ((VideoView) binding.videoPreviewView).setVideoURI(uri);

            ((VideoView) binding.videoPreviewView).setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // Looping is set on the prepared player, so playback restarts at the end until
                    // the user leaves.
                    mediaPlayer.setLooping(true);
                    ((VideoView) binding.videoPreviewView).start();
                }
            });

        } else {
            finish();
        }
    }

    @Override
    public final void onBackPressed() {

        if (((VideoView) binding.videoPreviewView).getVisibility() == View.VISIBLE) {
            if (((VideoView) binding.videoPreviewView).isPlaying()) {
                ((VideoView) binding.videoPreviewView).stopPlayback();
            }

        }

        super.onBackPressed();
    }
}
