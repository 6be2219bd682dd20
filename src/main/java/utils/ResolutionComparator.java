/*
 * Comparator that sorts camcorder-profile map entries so the largest frame area comes first; the
 * entries' keys are never read.
 */
package utils;

import android.media.CamcorderProfile;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders "W x H" profile entries by frame area, largest first.
 */
public final class ResolutionComparator implements Comparator<Map.Entry<String, CamcorderProfile>> {
    @Override
    public int compare(Map.Entry<String, CamcorderProfile> a, Map.Entry<String, CamcorderProfile> b) {
        // The arguments are swapped to get descending order, and areas are longs so the product
        // cannot overflow. E.g. 1920×1080 (2 073 600) sorts before 1280×720 (921 600).
        return Long.compare(area(b.getValue()), area(a.getValue()));
    }

    private static long area(CamcorderProfile profile) {
        return (long) profile.videoFrameWidth * profile.videoFrameHeight;
    }
}
