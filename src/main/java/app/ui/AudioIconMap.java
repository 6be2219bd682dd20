package app.ui;

import com.galnotor.videofromphotosmusic.R;

import java.util.Hashtable;

/**
 * Maps each bundled audio name to its drawable icon; keys must match AudioFileList exactly, since
 * AudioAdapter looks icons up by those names.
 */
public final class AudioIconMap extends Hashtable<String, Integer> {
    public AudioIconMap() {
        put("audioFile1.m4a", R.drawable.music_1);
        put("audioFile2.m4a", R.drawable.music_2);
        put("audioFile3.m4a", R.drawable.music_3);
        put("audioFile4.m4a", R.drawable.music_4);
    }
}
