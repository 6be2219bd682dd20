/*
 * Callback interface with one method; implementations receive each progress update as an int.
 */
package callbacks;

/**
 * Receives a task's progress as a percentage.
 */
public interface ProgressCallback {
    void onProgress(int progress);
}
