// Plain stand-in for the ad SDK's adapter settings; no network, no UI.
package x4;

public class rz {
}
