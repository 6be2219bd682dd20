/*
 * Shadows MediaExtractor for AudioVideoMuxerTest, which installs it through @Config, so that each
 * sample's time follows from how often advance has been called.
 */
package utils;

import android.media.MediaExtractor;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaExtractor;

/**
 * Robolectric's extractor gives every sample time 0 and reads as much as the buffer holds. This
 * one reads samples of 200 bytes, each 100 ms after the one before, and leaves the buffer's
 * position and limit on the sample as the platform does.
 */
@Implements(MediaExtractor.class)
public class TimedExtractorShadow extends ShadowMediaExtractor {
    public static final int SAMPLE_BYTES = 200;
    /**
     * Counts advances on this shadow's own extractor; each extractor gets its own shadow, so its
     * times start again at 0.
     */
    public int advanced;

    @Implementation
    @Override
    protected int readSampleData(ByteBuffer buffer, int offset) {
        ByteBuffer sample = ByteBuffer.allocate(SAMPLE_BYTES);
        // The 200-byte scratch buffer caps one read at one sample, however much the caller's
        // buffer could hold.
        int size = super.readSampleData(sample, 0);
        if (size > 0) {
            buffer.clear();
            buffer.put(sample.array(), 0, size).flip();
        }
        return size;
    }

    @Implementation
    @Override
    protected boolean advance() {
        advanced++;
        return super.advance();
    }

    @Implementation
    protected long getSampleTime() {
        // After three advances the time is 300,000 µs, which is 300 ms.
        return advanced * 100_000L;
    }
}
