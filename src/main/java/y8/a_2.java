/*
 * Abstract coroutine that is both a job and the continuation resumed with its body's result.
 * resumeWith turns the result into a completion state and completes the job once. It then passes
 * the state on to afterResume, which by default calls afterCompletion. The context field stays
 * null until assigned, and both getContext and the completion exception handler read it.
 */
package y8;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CompletionStateKt;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.JobSupportKt;

public abstract class a_2<T> extends JobSupport implements Continuation<T> {
  public CoroutineContext context;

  /** The job is active from the start. */
  public a_2() {
    super(true);
  }

  @Override
  public final void resumeWith(Object result) {
    // A failed result becomes a CompletedExceptionally state, while a successful value is used as
    // the state itself.
    Object state = CompletionStateKt.toState(result, (Function1<? super Throwable, Unit>) null);
    state = makeCompletingOnce$kotlinx_coroutines_core(state);
    // When the job waits for its children, processing stops here and afterResume is never called
    // for that result.
    if (state == JobSupportKt.COMPLETING_WAITING_CHILDREN) return;
    afterResume(state);
  }

  @Override
  public final String cancellationExceptionMessage() {
    return getClass().getSimpleName() + " was cancelled";
  }

  @Override
  public final String nameString$kotlinx_coroutines_core() {
    return super.nameString$kotlinx_coroutines_core();
  }

  @Override
  public final void onCompletionInternal(Object state) {
    if (state instanceof CompletedExceptionally) {
      ((CompletedExceptionally) state).makeHandled();
    }
  }

  public void afterResume(Object value) {
    afterCompletion(value);
  }

  @Override
  public final boolean isActive() {
    return super.isActive();
  }

  @Override
  public final CoroutineContext getContext() {
    return context;
  }

  @Override
  public final void handleOnCompletionException$kotlinx_coroutines_core(Throwable exception) {
    // Exceptions thrown by completion handlers are reported to the coroutine exception handling
    // found in the stored context.
    CoroutineExceptionHandlerKt.handleCoroutineException(this.context, exception);
  }
}
