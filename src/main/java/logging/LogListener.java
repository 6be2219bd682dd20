/*
 * Single-method callback interface through which log text is passed on as a String.
 */
package logging;

/**
 * Receives the app's log messages.
 */
public interface LogListener {
    void onLog(String message);
}
