/*
 * Runnable that prepareAudio starts on a new background Thread.
 */
package com.galnotor.videofromphotosmusic;

public final class PrepareAudioRunnable implements Runnable {
    @Override
    public final void run() {
    }
}
