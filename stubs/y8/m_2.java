// Plain stand-in for a renamed coroutine library's dispatcher, for y8; members y8 calls only.
package y8;

public abstract class m_2 {
    /** The dispatcher key. */
    public static final Object q = new Object();
}
