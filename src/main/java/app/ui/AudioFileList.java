/*
 * Fixed, ordered list of the four bundled audio names; the order sets display order.
 */
package app.ui;

import java.util.Vector;

public final class AudioFileList extends Vector<String> {
    public AudioFileList() {
        add(0, "audioFile1.m4a");
        add(1, "audioFile2.m4a");
        add(2, "audioFile3.m4a");
        add(3, "audioFile4.m4a");
    }
}
