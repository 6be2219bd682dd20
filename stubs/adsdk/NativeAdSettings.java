// Plain stand-in for the ad SDK's native ad options; no network, no UI.
package adsdk;

/** Native ad options; the stand-in draws no ad, so it reads none of them. */
public class NativeAdSettings {
    public NativeAdSettings(int a, boolean b, int c, boolean d, int e, Object f, boolean g, int h) {
    }
}
