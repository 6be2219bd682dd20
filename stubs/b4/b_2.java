// Plain stand-in for the ad SDK's full-screen ad load callback; no network, no UI.
package b4;

import r3.j_2;

/** Told the outcome of a full-screen ad load: m when it failed, n with the loaded ad. */
public abstract class b_2 {
    public void m(j_2 error) {
    }

    public void n(Object ad) {
    }
}
