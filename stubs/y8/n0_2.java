// Plain stand-in for a renamed coroutine library's job, for y8; members y8 calls only.
package y8;

import x4.po;

/** A job that completes once, with the state z is given. */
public abstract class n0_2 {
    private boolean completed;
    /** The value the job completed with, recorded by k. */
    public Object result;

    /** The cancellation message. */
    public abstract String o();

    public String A() {
        return getClass().getSimpleName();
    }

    /** Called with the final state when the job completes. */
    public abstract void D(Object state);

    /** True until the job completes. */
    public boolean a() {
        return !completed;
    }

    /** Handles an exception thrown by a completion handler. */
    public abstract void x(Throwable exception);

    /** Called after completion with the final state; records it. */
    public void k(Object state) {
        result = state;
    }

    /** Completes the job with state and returns it, or po.w when it has already completed. */
    public final Object z(Object state) {
        if (completed) {
            return po.w;
        }
        completed = true;
        D(state);
        return state;
    }
}
