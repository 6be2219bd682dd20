// Plain stand-in for the ad SDK's ad error; no network, no UI.
package ads;

/** An ad error. The stand-in's loads always succeed, so it makes none. */
public class LoadAdError {
}
