/*
 * Builds the AudioAdapter from the given context and keeps the VideoFromPhotoMainActivity as a
 * field; nothing is overridden or added here.
 */
package app.ads;

import android.content.Context;

import com.galnotor.videofromphotosmusic.VideoFromPhotoMainActivity;
import app.ui.AudioAdapter;

/**
 * AudioAdapter subclass that passes the context to the parent and also keeps the activity
 * reference.
 */
public final class MusicListAdapter extends AudioAdapter {
  public final VideoFromPhotoMainActivity activity;

  public MusicListAdapter(VideoFromPhotoMainActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }
}
