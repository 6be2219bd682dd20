package y8;

import kotlinx.coroutines.EventLoopImplBase;

public final class b_2 extends EventLoopImplBase {
  public final Thread thread;

  /**
   * getThread returns the thread given here, fixed for the object's lifetime.
   */
  public b_2(Thread thread) {
    this.thread = thread;
  }

  @Override
  public final Thread getThread() {
    return this.thread;
  }
}
