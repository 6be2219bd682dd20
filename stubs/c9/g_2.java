// Plain stand-in for the ad SDK's full-screen content callback; no network, no UI.
package c9;

/** a clicked, b dismissed, c failed to show, d impression, e shown. */
public class g_2 {
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }
}
