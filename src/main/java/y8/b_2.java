package y8;

public final class b_2 extends b0_2 {
  public final Thread w;

  /**
   * D returns the thread given here, fixed for the object's lifetime.
   */
  public b_2(Thread thread) {
    this.w = thread;
  }

  @Override
  public final Thread D() {
    return this.w;
  }
}
