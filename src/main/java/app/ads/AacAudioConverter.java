/*
 * Re-encodes the first audio track of a file to AAC in an MPEG-4 container, cutting it to a given
 * length and fading it in and out. convert runs a loop where the extractor feeds compressed
 * samples to a decoder. Decoded PCM is copied into an encoder, scaled by a volume curve inside the
 * fade windows, and the encoded output goes to a muxer. The codecs, extractor, muxer and track
 * index are fields shared by convert, configureCodecs, copyScaledSamples and releaseResources, so
 * an instance runs one conversion at a time.
 */
package app.ads;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import com.galnotor.videofromphotosmusic.ProgressForwarder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.security.InvalidParameterException;

import callbacks.ProgressCallback;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.LongRef;

public final class AacAudioConverter {
    /**
     * Shared by the decoder and encoder dequeues; it describes whichever buffer was dequeued last,
     * so it is read right after the call that filled it.
     */
    public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    /**
     * Stays -1 until the encoder reports its output format and the track is added;
     * releaseResources uses it to tell whether the muxer was started.
     */
    public int audioTrackIndex = -1;
    public MediaCodec decoder;
    public MediaCodec encoder;
    /**
     * Optional; when it is set, it is cast to ProgressForwarder before each progress call.
     */
    public ProgressCallback progressListener;
    public MediaExtractor extractor;
    public MediaMuxer muxer;

    /**
     * durationMs is the cut length in milliseconds, or a negative value to keep the whole track;
     * fadeIn and fadeOut are in milliseconds. Resources are released on every exit, and checked
     * exceptions such as IOException pass through rethrowUnchecked without being wrapped.
     */
    public final void convert(FileDescriptor inFd, String outFile, int durationMs, int fadeIn, int fadeOut, ProgressCallback progressCallback) {
        try {
            Intrinsics.checkNotNullParameter(inFd, "inFd");
            Intrinsics.checkNotNullParameter(outFile, "outFile");
            this.progressListener = progressCallback;
            this.extractor = new MediaExtractor();
            try {
                this.extractor.setDataSource(inFd);
                // Format 0 writes an MPEG-4 file; the muxer is started later, once the encoder's
                // output format is known.
                this.muxer = new MediaMuxer(outFile, 0);
                MediaExtractor mediaExtractor = this.extractor;
                Intrinsics.checkNotNull(mediaExtractor);
                int trackCount = mediaExtractor.getTrackCount();
                for (int track = 0; track < trackCount; track++) {
                    MediaFormat trackFormat = mediaExtractor.getTrackFormat(track);
                    Intrinsics.checkNotNullExpressionValue(trackFormat, "extractor.getTrackFormat(i)");
                    // Only the first track that has a channel count is converted; the method
                    // returns after it, so any later tracks are ignored.
                    if (trackFormat.containsKey("channel-count")) {
                        mediaExtractor.selectTrack(track);
                        configureCodecs(trackFormat);
                        if (durationMs < 0) {
                            // For example, a durationUs of 93,500,000 gives 93,500 ms.
                            durationMs = (int) (trackFormat.getLong("durationUs") / 1000);
                        }
                        boolean outputDone = false;
                        boolean inputDone = false;
                        boolean decoderDone = false;
                        // Each pass feeds at most one buffer into the decoder, then drains the
                        // encoder and decoder until neither has output ready.
                        while (!outputDone) {
                            if (!inputDone) {
                                Intrinsics.checkNotNull(this.decoder);
                                // Waits up to 10,000 µs; a negative index means no buffer is free,
                                // and the feed is tried again on the next pass.
                                int inputIndex = this.decoder.dequeueInputBuffer(10000L);
                                if (inputIndex >= 0) {
                                    ByteBuffer inputBuffer = this.decoder.getInputBuffer(inputIndex);
                                    Intrinsics.checkNotNull(this.extractor);
                                    Intrinsics.checkNotNull(inputBuffer);
                                    int sampleSize = this.extractor.readSampleData(inputBuffer, 0);
                                    Log.d("Grafika", "convert: sampleTime : " + this.extractor.getSampleTime() + "    totalDuration : " + durationMs + "  ");
                                    boolean endOfInput = true;
                                    if (sampleSize >= 0) {
                                        if (this.progressListener != null) {
                                            // Sample time in µs, divided by 10 and by the cut
                                            // length in ms, gives a percentage: at 46,750,000 µs
                                            // of a 93,500 ms cut, 4,675,000 / 93,500 = 50. A
                                            // durationMs of 0 makes this long division throw.
                                            int progress = (int) (this.extractor.getSampleTime() / 10 / durationMs);
                                            ((ProgressForwarder) this.progressListener).onProgress(progress);
                                        }
                                        // Samples past the cut point are not queued; both this
                                        // case and running out of samples report 100 and end the
                                        // input.
                                        if (((long) durationMs) >= this.extractor.getSampleTime() / 1000) {
                                            this.decoder.queueInputBuffer(inputIndex, 0, sampleSize, this.extractor.getSampleTime(), this.extractor.getSampleFlags());
                                            this.extractor.advance();
                                            endOfInput = false;
                                        } else if (this.progressListener != null) {
                                            ((ProgressForwarder) this.progressListener).onProgress(100);
                                        }
                                    } else if (this.progressListener != null) {
                                        ((ProgressForwarder) this.progressListener).onProgress(100);
                                    }
                                    if (endOfInput) {
                                        // This empty end-of-stream buffer goes to the decoder; its
                                        // flag then passes through decoder output to the encoder,
                                        // and from there it ends the loop.
                                        this.decoder.queueInputBuffer(inputIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                        inputDone = true;
                                    }
                                }
                            }
                            // The drain keeps going while either codec may still have output; the
                            // decoder side counts as drained once it has passed on end-of-stream.
                            boolean decoderOutputAvailable = !decoderDone;
                            boolean encoderOutputAvailable = true;
                            while (encoderOutputAvailable || decoderOutputAvailable) {
                                Intrinsics.checkNotNull(this.encoder);
                                int encoderStatus = this.encoder.dequeueOutputBuffer(this.bufferInfo, 10000L);
                                if (encoderStatus >= 0) {
                                    ByteBuffer encodedData = this.encoder.getOutputBuffer(encoderStatus);
                                    Intrinsics.checkNotNull(this.muxer);
                                    Intrinsics.checkNotNull(encodedData);
                                    this.muxer.writeSampleData(this.audioTrackIndex, encodedData, this.bufferInfo);
                                    this.encoder.releaseOutputBuffer(encoderStatus, false);
                                    // The encoder's end-of-stream flag ends the whole conversion.
                                    if ((this.bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                        outputDone = true;
                                        break;
                                    }
                                } else if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                                    encoderOutputAvailable = false;
                                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                                    Intrinsics.checkNotNull(this.muxer);
                                    // A track can be added only after the encoder reports its
                                    // actual output format, and nothing can be written before
                                    // start, so this has to happen before the first encoded
                                    // buffer.
                                    this.audioTrackIndex = this.muxer.addTrack(this.encoder.getOutputFormat());
                                    this.muxer.start();
                                }
                                // The decoder is drained only when the encoder has nothing ready,
                                // so encoded output is written out before more PCM is pushed in.
                                if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER && !decoderDone) {
                                    Intrinsics.checkNotNull(this.decoder);
                                    int decoderStatus = this.decoder.dequeueOutputBuffer(this.bufferInfo, 10000L);
                                    if (decoderStatus >= 0) {
                                        ByteBuffer decodedData = this.decoder.getOutputBuffer(decoderStatus);
                                        // Waits for a free encoder input buffer, as the decoded
                                        // buffer can't be handed back.
                                        int encoderInputIndex = this.encoder.dequeueInputBuffer(-1L);
                                        ByteBuffer encoderInput = this.encoder.getInputBuffer(encoderInputIndex);
                                        // Milliseconds from this decoded buffer's timestamp to the
                                        // cut point; the fade-out applies once this drops to
                                        // fadeOut or below.
                                        double remainingMs = durationMs - this.bufferInfo.presentationTimeUs / 1000.0;
                                        Intrinsics.checkNotNullExpressionValue(this.decoder.getOutputFormat(decoderStatus), "decoder!!.getOutputFormat(outBufferId)");
                                        long presentationTimeUs = this.bufferInfo.presentationTimeUs;
                                        // During the first fadeIn ms the gain is the square of the
                                        // elapsed fraction: with fadeIn 2,000, a buffer at
                                        // 1,000,000 µs gets offset 1,000 and starts at
                                        // (1000/2000)² = 0.25.
                                        if (presentationTimeUs < fadeIn * 1000) {
                                            LongRef offsetRef = new LongRef();
                                            offsetRef.element = presentationTimeUs / 1000;
                                            copyScaledSamples(encoderInputIndex, decoderStatus, new SquaredFractionFunction(offsetRef, fadeIn));
                                        } else if (fadeOut >= remainingMs) {
                                            long fadeOutMs = fadeOut;
                                            LongRef offsetRef = new LongRef();
                                            offsetRef.element = fadeOutMs - (long) remainingMs;
                                            copyScaledSamples(encoderInputIndex, decoderStatus, new DecibelVolumeFunction(offsetRef, fadeOutMs));
                                        } else if (encoderInput != null) {
                                            Intrinsics.checkNotNull(decodedData);
                                            encoderInput.put(decodedData);
                                        }
                                        // The decoder's offset, size, timestamp and flags are
                                        // reused as they are, which is how the decoder's
                                        // end-of-stream flag reaches the encoder.
                                        this.encoder.queueInputBuffer(encoderInputIndex, this.bufferInfo.offset, this.bufferInfo.size, this.bufferInfo.presentationTimeUs, this.bufferInfo.flags);
                                        this.decoder.releaseOutputBuffer(decoderStatus, false);
                                        if ((this.bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                            decoderDone = true;
                                        }
                                    } else if (decoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                                        decoderOutputAvailable = false;
                                    }
                                }
                            }
                        }
                        return;
                    }
                }
                throw new InvalidParameterException("File contains no audio track");
            } finally {
                // Runs on success and on failure alike, including the case with no audio track.
                releaseResources();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * The decoder follows the track's mime type. The encoder is AAC with the input's sample rate,
     * bitrate and channel count; a track without a bitrate is encoded at 128 kbit/s.
     */
    public final void configureCodecs(MediaFormat mediaFormat) throws IOException {
        MediaCodec mediaCodec;
        String mime = mediaFormat.getString("mime");
        // A track without a mime type leaves decoder null, and the null check below then throws.
        if (mime != null) {
            mediaCodec = MediaCodec.createDecoderByType(mime);
        } else {
            mediaCodec = null;
        }
        this.decoder = mediaCodec;
        mediaCodec = this.decoder;
        Intrinsics.checkNotNull(mediaCodec);
        // Flag 0 configures a decoder with no output surface and no crypto.
        mediaCodec.configure(mediaFormat, null, null, 0);
        mediaCodec = this.decoder;
        Intrinsics.checkNotNull(mediaCodec);
        mediaCodec.start();
        MediaFormat outputFormat = new MediaFormat();
        outputFormat.setString("mime", "audio/mp4a-latm");
        // Profile 2 is AAC-LC.
        outputFormat.setInteger("aac-profile", 2);
        outputFormat.setInteger("sample-rate", mediaFormat.getInteger("sample-rate"));
        outputFormat.setInteger("bitrate", mediaFormat.containsKey("bitrate") ? mediaFormat.getInteger("bitrate") : 128000);
        outputFormat.setInteger("channel-count", mediaFormat.getInteger("channel-count"));
        // Caps the encoder's input buffers at 1,048,576 bytes.
        outputFormat.setInteger("max-input-size", 1048576);
        String encoderMime = outputFormat.getString("mime");
        if (encoderMime != null) {
            mediaCodec = MediaCodec.createEncoderByType(encoderMime);
        } else {
            mediaCodec = null;
        }
        this.encoder = mediaCodec;
        mediaCodec = this.encoder;
        Intrinsics.checkNotNull(mediaCodec);
        // Flag 1 configures the codec as an encoder.
        mediaCodec.configure(outputFormat, null, null, 1);
        mediaCodec = this.encoder;
        Intrinsics.checkNotNull(mediaCodec);
        mediaCodec.start();
    }

    /**
     * Copies one decoded buffer of 16-bit PCM into an encoder input buffer, multiplying each
     * sample by volume(t), where t is the frame's time in ms from the start of the buffer. All
     * channels of a frame share one gain.
     */
    public final void copyScaledSamples(int inBufferId, int outBufferId, Function1<? super Long, Double> volume) {
        Intrinsics.checkNotNull(this.encoder);
        ByteBuffer inputBuffer = this.encoder.getInputBuffer(inBufferId);
        Intrinsics.checkNotNull(this.decoder);
        ByteBuffer outputBuffer = this.decoder.getOutputBuffer(outBufferId);
        ShortBuffer shortBuffer = null;
        if (outputBuffer != null) {
            ByteBuffer order = outputBuffer.order(ByteOrder.nativeOrder());
            if (order != null) {
                shortBuffer = order.asShortBuffer();
            }
        }
        MediaCodec mediaCodec = this.decoder;
        Intrinsics.checkNotNull(mediaCodec);
        MediaFormat outputFormat = mediaCodec.getOutputFormat(outBufferId);
        Intrinsics.checkNotNullExpressionValue(outputFormat, "decoder!!.getOutputFormat(outBufferId)");
        int channelCount = outputFormat.getInteger("channel-count");
        Intrinsics.checkNotNull(shortBuffer);
        int remaining = shortBuffer.remaining();
        // This is integer division: at 44,100 Hz, 1000 / 44,100 is 0, so timeMs stays 0 and the
        // whole buffer gets the gain for its start time.
        long frameDurationMs = 1000L / outputFormat.getInteger("sample-rate");
        long timeMs = 0;
        // A channel count of zero would never advance the loop below, so any non-positive count is
        // rejected first.
        if (channelCount <= 0) {
            throw new IllegalArgumentException("Step must be positive, was: " + channelCount + ".");
        }
        // Walks the samples one frame (all channels) at a time.
        for (int frame = 0; frame < remaining; frame += channelCount) {
            for (int i = 0; i < channelCount; i++) {
                Short sample = Short.valueOf(shortBuffer.get());
                if (!(sample == null || inputBuffer == null)) {
                    // The scaled value is truncated to int and then narrowed to 16 bits.
                    inputBuffer.putShort((short) (int) (sample.shortValue() * ((Number) volume.invoke(Long.valueOf(timeMs))).doubleValue()));
                }
            }
            timeMs += frameDurationMs;
        }
    }

    /**
     * Stops each codec, and the muxer if it was started, before releasing them. Fields are nulled
     * and the track index reset, so a later convert starts fresh.
     */
    public final void releaseResources() {
        MediaExtractor mediaExtractor = this.extractor;
        if (mediaExtractor != null) {
            mediaExtractor.release();
        }
        this.extractor = null;
        MediaCodec mediaCodec = this.decoder;
        if (mediaCodec != null) {
            mediaCodec.stop();
        }
        mediaCodec = this.decoder;
        if (mediaCodec != null) {
            mediaCodec.release();
        }
        this.decoder = null;
        mediaCodec = this.encoder;
        if (mediaCodec != null) {
            mediaCodec.stop();
        }
        mediaCodec = this.encoder;
        if (mediaCodec != null) {
            mediaCodec.release();
        }
        this.encoder = null;
        MediaMuxer mediaMuxer = this.muxer;
        // The track index is set only when the muxer starts.
        if (mediaMuxer != null && this.audioTrackIndex >= 0) {
            mediaMuxer.stop();
        }
        mediaMuxer = this.muxer;
        if (mediaMuxer != null) {
            mediaMuxer.release();
        }
        this.muxer = null;
        this.audioTrackIndex = -1;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original Throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
