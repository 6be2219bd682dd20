// Plain stand-in for the ad SDK's ad request; no network, no UI.
package ads;

/** An ad request, made from a Builder. */
public class AdRequestConfig {
    public AdRequestConfig(Builder builder) {
    }

    public static class Builder {
    }
}
