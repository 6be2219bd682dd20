// Plain stand-in for the ad SDK's initialisation callback; no network, no UI.
package y3;

/** The manager's callback from the ad service. */
public class m2_2 {
    public final n2_2 manager;

    public m2_2(n2_2 manager) {
        this.manager = manager;
    }
}
