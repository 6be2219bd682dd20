// Plain stand-in for the ad SDK's ad error; no network, no UI.
package r3;

/** An ad error. The stand-in's loads always succeed, so it makes none. */
public class j_2 {
}
