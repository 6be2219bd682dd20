/*
 * Holds what is needed to draw one image as a textured rectangle with OpenGL ES 2: a program
 * linked from the two shader sources, one texture object, and direct buffers of corner positions
 * and texture coordinates. setImage replaces the texture's pixels and moves the corners. draw
 * binds everything and issues one four-vertex triangle strip through the caller's matrix, so the
 * usual order is to construct once, then call setImage and draw for each frame.
 */
package gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The GL program, texture and quad that MovieRenderer draws each image with. It must be built on
 * the thread whose EGL context is current.
 */
public class FrameBufferHolder {
    /**
     * Each corner is transformed by uMatrix, which draw supplies, and its texture coordinate is
     * passed through unchanged.
     */
    public static final String VERTEX_SHADER = "uniform mat4 uMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec2 aTexCoord;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "    gl_Position = uMatrix * aPosition;\n"
            + "    vTexCoord = aTexCoord;\n"
            + "}\n";
    public static final String FRAGMENT_SHADER = "precision mediump float;\n"
            + "uniform sampler2D sTexture;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(sTexture, vTexCoord);\n"
            + "}\n";
    public int program;
    public int textureId;
    /**
     * Corners as a triangle strip: bottom-left, bottom-right, top-left, top-right, as x, y pairs.
     */
    public final FloatBuffer quad = newFloatBuffer(8);
    /**
     * Texture coordinates for the same corners. A bitmap's first row is t = 0, so the top corners
     * take t = 0 and the image stands upright in a projection whose y grows upwards.
     */
    public final FloatBuffer texCoords = newFloatBuffer(8).put(new float[]{0, 1, 1, 1, 0, 0, 1, 0});

    public FrameBufferHolder() {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        textureId = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // GLES 2 samples a texture whose sides are not powers of two only with clamped edges.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    public static FloatBuffer newFloatBuffer(int count) {
        // Four bytes per float in native byte order, because GL reads this memory directly;
        // newFloatBuffer(8) allocates 32 bytes.
        return ByteBuffer.allocateDirect(count * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    public static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    /**
     * Uploads bitmap as the texture and places the quad at (left, bottom) to (right, top).
     */
    public void setImage(Bitmap bitmap, float left, float bottom, float right, float top) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Uploads at mip level 0 using the bitmap's own size and format, replacing the previous
        // image's storage on every call.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // Rewound first, so the eight values overwrite from the start instead of overflowing a
        // buffer that has already been filled once.
        quad.position(0);
        quad.put(new float[]{left, bottom, right, bottom, left, top, right, top});
    }

    /**
     * Draws the textured quad through matrix.
     */
    public void draw(float[] matrix) {
        GLES20.glUseProgram(program);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMatrix"), 1, false, matrix, 0);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        quad.position(0);
        texCoords.position(0);
        GLES20.glEnableVertexAttribArray(position);
        // A stride of 8 bytes is two 4-byte floats, one x, y pair per corner.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 8, quad);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 8, texCoords);
        // sTexture is never set, so it keeps its default unit 0, which is why the texture is bound
        // to unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Four vertices in strip order form two triangles, (BL, BR, TL) and (BR, TL, TR), which
        // together cover the rectangle.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
}
