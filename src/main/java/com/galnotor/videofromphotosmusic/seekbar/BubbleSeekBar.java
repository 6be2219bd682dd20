/*
 * SeekBar subclass that forwards progress changes to its own listener type, passing the
 * BubbleSeekBar itself; touch start and stop are not passed on.
 */
package com.galnotor.videofromphotosmusic.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A SeekBar that reports its progress to an OnProgressChangedListener.
 */
public class BubbleSeekBar extends SeekBar {

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressChangedListener(final OnProgressChangedListener listener) {
        // This installs a new OnSeekBarChangeListener, so it replaces any listener set earlier
        // through setOnSeekBarChangeListener, and a later call to either method replaces this one.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(BubbleSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Every method has a default, so a listener overrides only what it needs.
     */
    public interface OnProgressChangedListener {
        default void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, boolean fromUser) {
        }
    }
}
