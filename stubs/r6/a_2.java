// Plain stand-in for a renamed coroutine library's exception handling, for y8; members y8 calls only.
package r6;

import k8.f_2;

public final class a_2 {
    /** Hands an exception no one handled to the current thread's uncaught-exception handler. */
    public static void c(f_2 context, Throwable exception) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
