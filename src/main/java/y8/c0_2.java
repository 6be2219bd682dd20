package y8;

import kotlinx.coroutines.DefaultExecutor;
import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.EventLoopImplBase;

public abstract class c0_2 extends EventLoop {
  public abstract Thread getThread();

  /**
   * Default passes time and block unchanged to DefaultExecutor.INSTANCE.schedule; subclasses may
   * override it.
   */
  public void reschedule(long timeMillis, EventLoopImplBase.DelayedTask block) {
    DefaultExecutor.INSTANCE.schedule(timeMillis, block);
  }
}
