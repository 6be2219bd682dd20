/*
 * Checks which image MovieRenderer draws for a frame and where it places it on a 640×480 output.
 * Each image lasts the given number of seconds at 24 frames per second, so here frame n shows
 * image n / 48. Each image is scaled by the smaller of 640 / width and 480 / height and then
 * centred. The quad holds the four corners as x, y pairs.
 */
package utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.net.Uri;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gl.FrameBufferHolder;

/**
 * GLES20 and EGL do nothing under Robolectric; the quad shows which image was placed where.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieRendererTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    public File png(int width, int height) throws Exception {
        File file = folder.newFile(width + "x" + height + ".png");
        // A blank image; only its size matters to the renderer.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    public static float[] quad(MovieRenderer renderer) {
        float[] corners = new float[8];
        // get advances the buffer's position, so the buffer is rewound first; otherwise a second
        // read would start past the corners and throw BufferUnderflowException.
        renderer.frameBuffer.quad.position(0);
        renderer.frameBuffer.quad.get(corners);
        return corners;
    }

    @Test
    public void framesShowEachImageForImageDurationSecondsFittedAndCentred() throws Exception {
        File wide = png(320, 80);
        ArrayList<Uri> images = new ArrayList<>();
        images.add(Uri.fromFile(wide));
        images.add(Uri.fromFile(png(100, 200)));
        MovieRenderer renderer = new MovieRenderer(640, 480, 5000000, 2, images, RuntimeEnvironment.getApplication());
        renderer.frameBuffer = new FrameBufferHolder();

        assertEquals(2 * 2 * 24, renderer.frameCount);
        renderer.drawFrame(0);
        // Frame 0 shows the first image, with scale min(640 / 320, 480 / 80) = min(2, 6) = 2 and a
        // vertical offset of (480 - 160) / 2 = 160.
        assertEquals(0, renderer.lastImageIndex);
        // 320×80 scaled by 2 to 640×160, 160 from the bottom.
        assertArrayEquals(new float[]{0, 160, 640, 160, 0, 320, 640, 320}, quad(renderer), 0.01f);
        // The last frame of the first image draws it again without reading the file.
        wide.delete();
        renderer.drawFrame(47);
        assertEquals(0, renderer.lastImageIndex);
        renderer.drawFrame(48);
        // Frame 48 / 48 gives image 1, with scale min(640 / 100, 480 / 200) = 2.4 and a horizontal
        // offset of (640 - 240) / 2 = 200.
        assertEquals(1, renderer.lastImageIndex);
        // 100×200 scaled by 2.4 to 240×480, 200 from the left.
        assertArrayEquals(new float[]{200, 0, 440, 0, 200, 480, 440, 480}, quad(renderer), 0.01f);
    }
}
