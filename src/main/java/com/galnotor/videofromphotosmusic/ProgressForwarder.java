package com.galnotor.videofromphotosmusic;

import android.os.Handler;
import android.os.Looper;

import callbacks.ProgressCallback;

/**
 * Forwards progress values to the task's onProgressUpdate.
 */
public class ProgressForwarder implements ProgressCallback {
    public final VideoFromPhotoMainActivity.AudioMuxTask listener;

    public ProgressForwarder(VideoFromPhotoMainActivity.AudioMuxTask listener) {
        this.listener = listener;
    }

    /**
     * The converter reports from the task's background thread; onProgressUpdate writes the
     * progress text, so it runs on the main thread.
     */
    @Override
    public void onProgress(int p) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onProgressUpdate(p));
    }
}
