// Plain stand-in for the ad SDK's ad listener wrapper; no network, no UI.
package adclient;

import r3.c_2;

/** Wraps the app's ad listener for the loader. */
public class AdListenerWrapper {
    public final c_2 listener;

    public AdListenerWrapper(c_2 listener) {
        this.listener = listener;
    }
}
