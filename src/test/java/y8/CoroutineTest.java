/*
 * Checks that a_2 completes exactly once with the value or failure passed to resumeWith, reading
 * the state back through the JVM name of the internal getState member.
 */
package y8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import kotlin.Result;

import kotlinx.coroutines.CompletedExceptionally;

import org.junit.Test;

public class CoroutineTest {
    private static final class Job extends a_2<String> {
    }

    @Test
    public void resumedJobCompletesWithItsValueOnce() {
        Job job = new Job();
        // On the JVM a successful kotlin.Result is the bare value, so a plain string stands for
        // success.
        job.resumeWith("done");
        assertEquals("done", job.getState$kotlinx_coroutines_core());
        assertFalse(job.isActive());
        assertThrows(IllegalStateException.class, () -> job.resumeWith("again"));
        assertEquals("done", job.getState$kotlinx_coroutines_core());
    }

    @Test
    public void failedResultCompletesWithTheHandledException() {
        Job job = new Job();
        IllegalStateException failure = new IllegalStateException();
        // A failure goes in wrapped in Result.Failure and ends as a CompletedExceptionally that
        // holds the same exception.
        job.resumeWith(new Result.Failure(failure));
        CompletedExceptionally state = (CompletedExceptionally) job.getState$kotlinx_coroutines_core();
        assertEquals(failure, state.cause);
        // onCompletionInternal has already marked it handled.
        assertTrue(state.getHandled());
    }
}
