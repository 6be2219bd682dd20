/*
 * Abstract closeable coroutine dispatcher whose static block checks, at class load, that
 * CoroutineDispatcher.Key is non-null.
 */
package y8;

import java.io.Closeable;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class d0_2 extends CoroutineDispatcher implements Closeable {
  static {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(CoroutineDispatcher.Key, "baseKey");
  }
}
