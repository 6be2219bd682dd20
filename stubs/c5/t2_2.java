// Plain stand-in for a renamed coroutine library's result-to-state helper, for y8; members y8 calls only.
package c5;

import kotlin.Result;

import y8.j_2;

public final class t2_2 {
    /** The state a result completes with: the value, or j_2 holding a failure's exception. */
    public static Object b(Object result, Object caller) {
        return result instanceof Result.Failure ? new j_2(((Result.Failure) result).exception) : result;
    }
}
