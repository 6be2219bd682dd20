// Plain stand-in for the ad SDK's native ad; no network, no UI.
package f4;

/** A native ad. */
public class b_2 {
    /** Listener for loaded native ads; the app's listener reads nothing from it. */
    public interface c_2 {
    }
}
