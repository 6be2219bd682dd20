package y8;

import java.io.Closeable;

public abstract class d0_2 extends m_2 implements Closeable {
  static {
    // Runs once when the class loads, before any instance exists.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(m_2.q, "baseKey");
  }
}
