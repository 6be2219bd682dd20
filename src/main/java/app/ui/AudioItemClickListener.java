/*
 * Handles a tap on an audio icon. It stores the icon's position as the selection, clears the
 * activity's audioUri, makes the matching bundled file its defaultAudioFile, and rebinds the list.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import app.ads.MusicListAdapter;

public final class AudioItemClickListener implements View.OnClickListener {
    public final AudioAdapter adapter;

    public AudioItemClickListener(AudioAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        adapter.selectedPosition = (int) view.getTag();

        // The tag is an adapter position, so subtract one for the add slot: tag 2 selects
        // audioFiles index 1.
        String audioSelected = adapter.audioFiles.get(adapter.selectedPosition - 1);
        MusicListAdapter helper = (MusicListAdapter) adapter;
        helper.activity.audioUri = null;
        helper.activity.defaultAudioFile = audioSelected;
        Log.d("VIDEO_APP", "audioSelected: " + audioSelected +"  "+helper.activity.audioUri);
        // Posting defers the rebind until this click has returned.
        view.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });

    }
}
