// Plain stand-in for a renamed coroutine library's continuation, for y8; members y8 calls only.
package k8;

/** A continuation: d resumes it with a result. */
public interface d_2<T> {
    void d(Object result);

    f_2 getContext();
}
