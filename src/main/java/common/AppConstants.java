package common;

/**
 * App-wide settings read by the screens.
 */
public final class AppConstants {
    /**
     * Ad mode that the create-video screen reads before its ad requests; 0 is the default.
     */
    public static int mode;

    private AppConstants() {
    }
}
