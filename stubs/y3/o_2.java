// Plain stand-in for the ad SDK's client settings; no network, no UI.
package y3;

import x4.gq;

/** d.c reads the flags. */
public class o_2 {
    public static final o_2 d = new o_2();

    public final gq c = new gq();
}
