package y8;

public abstract class c0_2 extends a0_2 {
  public abstract Thread D();

  /**
   * Default passes time and block unchanged to r_2.w.K; subclasses may override it.
   */
  public void E(long timeMillis, b0_2.a_2 block) {
    r_2.w.K(timeMillis, block);
  }
}
