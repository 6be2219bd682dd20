// Plain stand-in for the ad SDK's flags; no network, no UI.
package x4;

/** A flag with its value; a and b choose the background executors and are off. */
public class qr {
    public static final qr a = new qr(Boolean.FALSE);
    public static final qr b = new qr(Boolean.FALSE);

    public final Object value;

    public qr(Object value) {
        this.value = value;
    }

    public Object e() {
        return value;
    }
}
