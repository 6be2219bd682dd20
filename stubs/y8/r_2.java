// Plain stand-in for a renamed coroutine library's default executor, for y8; members y8 calls only.
package y8;

public final class r_2 {
    public static final r_2 w = new r_2();

    /** Takes over a delayed task; the stand-in runs none. */
    public void K(long timeMillis, b0_2.a_2 block) {
    }
}
