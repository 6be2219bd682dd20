package y8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import kotlin.Result;

import org.junit.Test;

public class CoroutineTest {
    private static final class Job extends a_2<String> {
    }

    @Test
    public void resumedJobCompletesWithItsValueOnce() {
        Job job = new Job();
        job.d("done");
        assertEquals("done", job.result);
        assertFalse(job.a());
        job.d("again");
        assertEquals("done", job.result);
    }

    @Test
    public void failedResultCompletesWithTheHandledException() {
        Job job = new Job();
        IllegalStateException failure = new IllegalStateException();
        job.d(new Result.Failure(failure));
        j_2 state = (j_2) job.result;
        assertEquals(failure, state.a);
        // D has already marked it handled.
        assertFalse(state.a());
    }
}
