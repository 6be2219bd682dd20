// Plain stand-in for the ad SDK's ad listener; no network, no UI.
package r3;

/** Ad listener; c is told when an ad failed to load. */
public class c_2 {
    public void c(j_2 error) {
    }
}
