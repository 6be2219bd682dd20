/*
 * Static holder, never instantiated, for a count shared across classes.
 */
package util;

/**
 * The launch count of this run, as MainActivity stored it in "apprater".
 */
public final class AppRater {
    public static long launchCount;

    private AppRater() {
    }
}
