/*
 * Checks that AudioVideoMuxer.mux writes the whole video track to the output file, and only those
 * audio samples whose time is below the video's duration. TimedExtractorShadow supplies the sample
 * times and sizes. ShadowMediaExtractor.addTrack registers each track's format and bytes under the
 * path that the muxer opens.
 */
package utils;

import static org.junit.Assert.assertArrayEquals;

import android.media.MediaFormat;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

/**
 * Robolectric's muxer writes the samples' bytes one after another, so the output shows what was
 * copied.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TimedExtractorShadow.class)
public class AudioVideoMuxerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** count samples of 200 bytes, each byte value. */
    public static byte[] samples(int count, int value) {
        // For example, samples(10, 1) gives 2000 bytes of value 1, which the shadow reads back as
        // ten samples.
        byte[] data = new byte[count * TimedExtractorShadow.SAMPLE_BYTES];
        Arrays.fill(data, (byte) value);
        return data;
    }

    @Test
    public void muxWritesTheVideoAndTheAudioThatStartsBeforeTheVideoEnds() throws Exception {
        MediaFormat video = MediaFormat.createVideoFormat("video/avc", 640, 480);
        // The duration is in microseconds, so this is 1 s.
        video.setLong(MediaFormat.KEY_DURATION, 1_000_000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("video.mp4"), video, samples(10, 1));
        // 2 s of audio: samples at 0, 100, ..., 1900 ms.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("audio.m4a"),
                MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1), samples(20, 2));
        File out = folder.newFile("muxed.mp4");

        new AudioVideoMuxer().mux("audio.m4a", "video.mp4", out.getPath());

        // All video, then the audio samples at 0 to 900 ms; the one at 1000 ms starts past the end.
        byte[] expected = new byte[4000];
        Arrays.fill(expected, 0, 2000, (byte) 1);
        Arrays.fill(expected, 2000, 4000, (byte) 2);
        assertArrayEquals(expected, Files.readAllBytes(out.toPath()));
    }
}
