// Plain stand-in for a renamed coroutine library's event loop, for y8; no members are called.
package y8;

public abstract class a0_2 {
}
