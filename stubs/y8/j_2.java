// Plain stand-in for a renamed coroutine library's "completed with an exception" state, for y8.
package y8;

/** A job state that holds the exception it completed with. */
public final class j_2 {
    public final Throwable a;
    private boolean handled;

    public j_2(Throwable cause) {
        this.a = cause;
    }

    /** Marks the exception handled; true only the first time. */
    public final boolean a() {
        boolean first = !handled;
        handled = true;
        return first;
    }
}
