// Plain stand-in for a renamed coroutine library's event-loop base and its delayed task, for y8.
package y8;

public abstract class b0_2 extends c0_2 {
    /** A delayed task. */
    public abstract static class a_2 {
    }
}
