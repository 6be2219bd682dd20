/*
 * Combines two existing media files without re-encoding. One extractor per input feeds compressed
 * samples, in file order, into a single MP4 muxer. Both tracks are registered before the muxer
 * starts. Then the whole video track is copied, followed by the audio track up to the video's
 * duration, and every native object is released in finally whether or not the copy succeeded.
 */
package utils;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Joins the rendered video and the prepared audio into one MP4.
 */
public class AudioVideoMuxer {

    /**
     * Writes the first track of videoPath and the first track of audioPath to outPath. Audio
     * samples that start at or after the video's duration are left out, so the audio ends with
     * the video.
     */
    public void mux(String audioPath, String videoPath, String outPath) throws IOException {
        MediaExtractor video = new MediaExtractor();
        MediaExtractor audio = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            video.setDataSource(videoPath);
            audio.setDataSource(audioPath);
            video.selectTrack(0);
            audio.selectTrack(0);
            MediaFormat videoFormat = video.getTrackFormat(0);
            muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // MediaMuxer accepts tracks only before start, so both are added here, and the
            // returned indices route each copy to its own track.
            int videoTrack = muxer.addTrack(videoFormat);
            int audioTrack = muxer.addTrack(audio.getTrackFormat(0));
            muxer.start();
            copySamples(video, muxer, videoTrack, Long.MAX_VALUE);
            // The cut-off is in microseconds. E.g. a 1 000 000 µs video with audio samples every
            // 100 ms keeps the samples at 0 to 900 ms.
            copySamples(audio, muxer, audioTrack, videoFormat.getLong(MediaFormat.KEY_DURATION));
            muxer.stop();
        } finally {
            // muxer is still null when an extractor fails before it is built; the extractors
            // always exist and are always released.
            if (muxer != null) {
                muxer.release();
            }
            video.release();
            audio.release();
        }
    }

    /**
     * Copies the selected track's samples that start before endUs.
     */
    public static void copySamples(MediaExtractor extractor, MediaMuxer muxer, int track, long endUs) {
        ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int size;
        // The time test runs after the read, so the loop stops at end of track (size -1) or at the
        // first sample at or past endUs. It relies on samples arriving in time order, as an
        // extractor delivers them.
        while ((size = extractor.readSampleData(buffer, 0)) >= 0 && extractor.getSampleTime() < endUs) {
            // The one buffer is reused for every sample: offset 0 and the returned size describe
            // the bytes just read, and the sample flags keep key frames marked in the output.
            info.set(0, size, extractor.getSampleTime(), extractor.getSampleFlags());
            muxer.writeSampleData(track, buffer, info);
            extractor.advance();
        }
    }
}
