/*
 * Turns a list of image URIs into a silent H.264 MP4. prepareEncoder wires three stages: GL draws
 * into an EGL window surface that is the encoder's input, setPresentationTime stamps and submits
 * each drawn frame, and drainEncoder moves finished packets into a muxer that starts only when the
 * encoder reports its output format. lastImageIndex records which image the frame buffer holds, so
 * an image is decoded once per run of frames rather than once per frame. The EGL context is made
 * current on the thread that calls prepareEncoder, so drawing and swapping must happen there, and
 * releaseEncoder undoes whatever was created.
 */
package utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import gl.FrameBufferHolder;

/**
 * Renders images into an H.264 MP4 at 24 frames a second, each image shown for imageDuration
 * seconds. Frames are drawn with GLES20 on the encoder's input surface through an EGL14 context.
 * The caller (VideoCreateTask) sets projectionMatrix, frameBuffer and lastImageIndex after
 * prepareEncoder, then per frame calls drainEncoder(false), drawFrame and setPresentationTime.
 */
public class MovieRenderer {
    /**
     * Used both as the encoder's declared frame rate and in frameCount, so changing it changes the
     * video's length in frames but not in seconds.
     */
    public static final int FRAME_RATE = 24;
    public boolean created;
    public int width;
    public int height;
    public int bitRate;
    public int imageDuration;
    public ArrayList<Uri> images;
    public Context context;
    /**
     * Passed unchanged to frameBuffer.draw on every frame, so the caller must fill it before the
     * first drawFrame.
     */
    public float[] projectionMatrix = new float[16];
    public FrameBufferHolder frameBuffer;
    /**
     * Index of the image in the texture; -1 for none.
     */
    public int lastImageIndex = -1;
    /**
     * images × imageDuration × 24, e.g. 5 images of 2 s give 240 frames.
     */
    public int frameCount;
    public MediaCodec encoder;
    public Surface inputSurface;
    public MediaMuxer muxer;
    public int trackIndex = -1;
    /**
     * Shared by every drain call: dequeueOutputBuffer overwrites it, and it goes straight to the
     * muxer with the buffer it describes.
     */
    public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    /**
     * The NO_ values mark objects not yet created, and releaseEncoder tests them before tearing
     * anything down.
     */
    public EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    public EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    public EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

    /**
     * Only stores values; nothing native is opened until prepareEncoder. The width and height kept
     * here are what drawFrame fits images into, so they should match the ones passed to
     * prepareEncoder.
     */
    public MovieRenderer(int width, int height, int bitRate, int imageDuration, ArrayList<Uri> images, Context context) {
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
        this.imageDuration = imageDuration;
        this.images = images;
        this.context = context;
        this.frameCount = images.size() * imageDuration * FRAME_RATE;
    }

    /**
     * Starts an H.264 encoder fed from a surface, makes an EGL context on that surface current on
     * this thread, and opens the MP4 muxer on outputFile.
     */
    public void prepareEncoder(int width, int height, int bitRate, File outputFile) throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
        // COLOR_FormatSurface is required for createInputSurface, which has to come after
        // configure and before start.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        // Asks for one key frame per second of video.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        encoder = MediaCodec.createEncoderByType("video/avc");
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        inputSurface = encoder.createInputSurface();
        encoder.start();

        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // The major and minor EGL versions are written into version[0] and version[1] and are not
        // read afterwards.
        EGL14.eglInitialize(eglDisplay, version, 0, version, 1);
        // EGL_RECORDABLE_ANDROID asks for a config whose surfaces a video encoder can consume;
        // only the first matching config is used.
        int[] attributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGLExt.EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        EGL14.eglChooseConfig(eglDisplay, attributes, 0, configs, 0, 1, new int[1], 0);
        int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        eglContext = EGL14.eglCreateContext(eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
        // Wraps the encoder's input surface, so every eglSwapBuffers on it queues one frame into
        // the encoder.
        eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, configs[0], inputSurface, new int[]{EGL14.EGL_NONE}, 0);
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);

        muxer = new MediaMuxer(outputFile.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        // Stays -1 until drainEncoder sees the format change, because the track can only be added
        // then.
        trackIndex = -1;
    }

    /**
     * Writes the encoder's finished output to the muxer, adding the track when the output format
     * arrives. Without endOfStream it returns once no output is ready; with it, it signals the end
     * of input and returns at the encoder's end-of-stream.
     */
    public void drainEncoder(boolean endOfStream) {
        if (endOfStream) {
            encoder.signalEndOfInputStream();
        }
        while (true) {
            // Waits at most 10 000 µs (10 ms) per poll for a finished buffer.
            int status = encoder.dequeueOutputBuffer(bufferInfo, 10000L);
            if (status == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // At end of stream an empty poll is not final: the loop keeps waiting for the
                // buffer that carries BUFFER_FLAG_END_OF_STREAM.
                if (!endOfStream) {
                    return;
                }
            } else if (status == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // Arrives once, before any data buffer. The muxer can start only after its track
                // is added, and trackIndex then routes every later sample.
                trackIndex = muxer.addTrack(encoder.getOutputFormat());
                muxer.start();
            } else if (status >= 0) {
                ByteBuffer data = encoder.getOutputBuffer(status);
                // The codec config (SPS and PPS) reached the muxer with the output format.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && bufferInfo.size != 0) {
                    muxer.writeSampleData(trackIndex, data, bufferInfo);
                }
                // The buffer is returned to the codec in every case, skipped config or empty
                // buffers included, so the encoder does not run short of output buffers.
                encoder.releaseOutputBuffer(status, false);
                // Checked after the write so the last buffer still reaches the muxer when it holds
                // data.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    /**
     * Draws frame i: image i / (imageDuration × 24), fitted and centred on black. The image is
     * loaded and uploaded only when its index differs from lastImageIndex.
     */
    public void drawFrame(int frame) throws IOException {
        // E.g. with imageDuration 2 each image lasts 48 frames, so frame 100 shows image 2.
        int index = frame / (imageDuration * FRAME_RATE);
        if (index != lastImageIndex) {
            Bitmap bitmap = loadImage(images.get(index));
            // E.g. 1000×500 in 640×480 scales by 0.64 to 640×320, 80 from the bottom.
            float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
            float left = (width - bitmap.getWidth() * scale) / 2;
            float bottom = (height - bitmap.getHeight() * scale) / 2;
            // The rectangle is symmetric about the frame's centre: the right and top margins equal
            // left and bottom.
            frameBuffer.setImage(bitmap, left, bottom, width - left, height - bottom);
            // Recycled as soon as setImage returns; from here on only lastImageIndex records which
            // image is loaded.
            bitmap.recycle();
            lastImageIndex = index;
        }
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        // Clearing on every frame paints the margins around the fitted image black.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        frameBuffer.draw(projectionMatrix);
    }

    /**
     * Decodes uri, halved while it stays at least the frame's size, so the texture stays small.
     */
    public Bitmap loadImage(Uri uri) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only outWidth and outHeight. It consumes the stream, so a second
        // stream is opened for the real decode.
        options.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = 1;
        // Doubling stops before either side would fall below the frame. E.g. 4000×3000 into
        // 1280×720 stops at sample size 2 (2000×1500), because 4 would cut the width to 1000.
        while (options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * Stamps the frame just drawn with nanos and hands it to the encoder.
     */
    public void setPresentationTime(long nanos) {
        // The timestamp must be set before the swap, because it is attached to the buffer that
        // eglSwapBuffers submits.
        EGLExt.eglPresentationTimeANDROID(eglDisplay, eglSurface, nanos);
        EGL14.eglSwapBuffers(eglDisplay, eglSurface);
    }

    /**
     * Releases the encoder, the EGL objects, the surface and the muxer (which finishes the file
     * if it was started). Safe after a partial prepareEncoder.
     */
    public void releaseEncoder() {
        if (encoder != null) {
            // The encoder is released without being stopped or drained here, so drainEncoder(true)
            // must run first or the tail of the stream is lost.
            encoder.release();
            encoder = null;
        }
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            // The context and surface are detached from this thread first, so neither is current
            // while it is destroyed.
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(eglDisplay, eglSurface);
            EGL14.eglDestroyContext(eglDisplay, eglContext);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(eglDisplay);
            // Reset so that a second call skips the whole EGL block.
            eglDisplay = EGL14.EGL_NO_DISPLAY;
        }
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
        if (muxer != null) {
            muxer.release();
            muxer = null;
        }
    }
}
