// Plain stand-in for a renamed coroutine library's coroutine context, for y8; no members are called.
package k8;

/** A coroutine context. */
public interface f_2 {
}
