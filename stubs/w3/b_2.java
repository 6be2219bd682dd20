// Plain stand-in for the ad SDK's initialisation listener; no network, no UI.
package w3;

/** Called once the ads initialisation has completed. */
public interface b_2 {
    void a();
}
