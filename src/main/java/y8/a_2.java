package y8;

import c5.t2_2;

import x4.po;

public abstract class a_2<T> extends n0_2 implements k8.d_2<T> {
  public k8.f_2 r;

  @Override
  public final void d(Object result) {
    Object state = t2_2.b(result, null);
    state = z(state);
    // When z returns po.w, processing stops here and J is never called for that result.
    if (state == po.w) return;
    J(state);
  }

  @Override
  public final String o() {
    // The message uses the runtime class, so a subclass Foo gives "Foo was cancelled".
    return getClass().getSimpleName() + " was cancelled";
  }

  @Override
  public final String A() {
    return super.A();
  }

  @Override
  public final void D(Object state) {
    if (state instanceof j_2) {
      j_2 ex = (j_2) state;
      Throwable cause = ex.a;
      ex.a();
    }
  }

  public void J(Object value) {
    k(value);
  }

  @Override
  public final boolean a() {
    return super.a();
  }

  @Override
  public final k8.f_2 getContext() {
    return r;
  }

  @Override
  public final void x(Throwable exception) {
    r6.a_2.c(this.r, exception);
  }
}
