package com.galnotor.videofromphotosmusic;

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
     * Calls onProgressUpdate directly on whichever thread reports progress. It does no thread
     * switch.
     */
    @Override
    public void onProgress(int p) {
        listener.onProgressUpdate(p);
    }
}
