/*
 * Drives AacAudioConverter end to end on Robolectric media classes. A registered extractor track
 * of constant PCM goes through pass-through codecs, so the bytes read back from the output show
 * which samples survived trimming and how the fades scaled them. Two codec shadows adjust
 * MediaCodec: one reports the configured output format, and one makes the first bounded input
 * request time out. The cases cover trimming to a duration, both fades, a track without a bit
 * rate, a busy encoder and a file with no audio track.
 */
package app.ads;

import static org.junit.Assert.assertEquals;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.file.Files;
import java.security.InvalidParameterException;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import utils.TimedExtractorShadow;

/**
 * Runs the converter on Robolectric's codecs, which pass the bytes through, and muxer, which
 * writes them out in a row: the output is the PCM after the gains.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TimedExtractorShadow.class, AacAudioConverterTest.FormatCodecShadow.class})
public class AacAudioConverterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Robolectric leaves a buffer's format unset; this gives the configured one. */
    @Implements(MediaCodec.class)
    public static class FormatCodecShadow extends ShadowMediaCodec {
        @Implementation
        protected Map<String, Object> getOutputFormatNative(int index) {
            // Reads the private mMap of the configured output format, so a caller asking for a
            // buffer's format sees the real MIME type, sample rate and channel count.
            return ReflectionHelpers.getField(getOutputFormat(), "mMap");
        }
    }

    /** A codec that has no input buffer free within a caller's timeout the first time it is asked. */
    @Implements(MediaCodec.class)
    public static class BusyCodecShadow extends FormatCodecShadow {
        private boolean busy = true;

        @Implementation
        protected int native_dequeueInputBuffer(long timeoutUs) {
            // A negative timeout means wait indefinitely, so only bounded polls get the single -1
            // (INFO_TRY_AGAIN_LATER) answer; the converter passes only if it asks again
            // afterwards.
            if (busy && timeoutUs >= 0) {
                busy = false;
                return -1;
            }
            return super.native_dequeueInputBuffer(timeoutUs);
        }
    }

    @Test
    public void convertStopsAtDurationAndFadesInAndOut() throws Exception {
        MediaFormat format = MediaFormat.createAudioFormat("audio/test", 1000, 1);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
        convertAndCheck(format);
    }

    // A method-level Config replaces the class's shadow list, which is why BusyCodecShadow extends
    // FormatCodecShadow and keeps its format behaviour.
    @Test
    @Config(shadows = {TimedExtractorShadow.class, BusyCodecShadow.class})
    public void convertTakesATrackWithoutBitrateAndWaitsForABusyEncoder() throws Exception {
        convertAndCheck(MediaFormat.createAudioFormat("audio/test", 1000, 1));
    }

    @Test(expected = InvalidParameterException.class)
    public void convertOfAFileWithoutAudioSaysSo() throws Exception {
        File in = folder.newFile("video.mp4");
        FileInputStream input = new FileInputStream(in);
        // The track is keyed by the descriptor's DataSource and the file itself stays empty; only
        // a video format is registered, so the converter finds no audio track.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(input.getFD()), MediaFormat.createVideoFormat("video/avc", 64, 48), new byte[400]);
        // The same 1000 and 300 arguments as convertAndCheck; only the missing audio track
        // differs.
        new AacAudioConverter().convert(input.getFD(), folder.newFile("output.m4a").getPath(), 1000, 300, 300, null);
    }

    private void convertAndCheck(MediaFormat format) throws Exception {
        // Mono at 1000 Hz: a 200-byte sample holds 100 frames of 1 ms, and starts 100 ms after
        // the previous one. 2 s of samples, all 1000.
        ShortBuffer pcm = ShortBuffer.allocate(2000);
        while (pcm.hasRemaining()) {
            pcm.put((short) 1000);
        }
        // 2000 shorts written little-endian make 4000 bytes, which is 20 samples of 200 bytes.
        ByteBuffer data = ByteBuffer.allocate(4000).order(ByteOrder.LITTLE_ENDIAN);
        data.asShortBuffer().put(pcm.array());
        File in = folder.newFile("input.mp3");
        File out = folder.newFile("output.m4a");
        FileInputStream input = new FileInputStream(in);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(input.getFD()), format, data.array());
        // Codec buffers of 200 bytes hold one extractor sample each, and the lambda copies input
        // to output unchanged, so every change in the output comes from the converter's gains.
        ShadowMediaCodec.addDecoder("audio/test", new ShadowMediaCodec.CodecConfig(200, 200, (i, o) -> o.put(i)));

        new AacAudioConverter().convert(input.getFD(), out.getPath(), 1000, 300, 300, null);
        input.close();

        // The output is read back as little-endian 16-bit values, the same layout the input was
        // written in.
        ShortBuffer result = ByteBuffer.wrap(Files.readAllBytes(out.toPath())).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        // Samples at 0 to 1000 ms are kept; the one at 1100 ms is past the 1000 ms.
        assertEquals(1100, result.remaining());
        // Fade-in, 150 ms: (150 / 300)^2 = 0.25.
        assertEquals(250, result.get(150));
        // At 500 ms both fades are over, so the constant 1000 passes at full gain.
        assertEquals(1000, result.get(500));
        // Fade-out, 100 ms left of 300: -0.5 * log10(200 / 300) = 0.088.
        assertEquals(88, result.get(900));
    }
}
