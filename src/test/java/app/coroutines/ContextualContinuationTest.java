/*
 * Drives a ContextualContinuation subclass by hand. Two AddOne steps are chained onto a Sink that
 * records whatever reaches the end, so resuming the outer step shows how a result or a failure
 * climbs to the completion. A second test checks that intercepted() hands back the same object on
 * repeated calls.
 */
package app.coroutines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Dispatchers;
import org.junit.Test;

/** The state-machine continuations that the app's suspend code (Java and Kotlin) is written against. */
public class ContextualContinuationTest {
    /**
     * Records the final resumeWith value; with Kotlin's inline Result, a success arrives as the
     * bare value and a failure as Result.Failure.
     */
    private static final class Sink implements Continuation<Object> {
        final CoroutineContext context;
        Object result;

        Sink(CoroutineContext context) {
            this.context = context;
        }

        @Override
        public CoroutineContext getContext() {
            return context;
        }

        @Override
        public void resumeWith(Object result) {
            this.result = result;
        }
    }

    /** Adds one to what it is resumed with, rethrowing a failure as the app's state machines do. */
    private static final class AddOne extends ContextualContinuation {
        AddOne(Continuation<Object> completion) {
            super(completion);
        }

        @Override
        protected Object invokeSuspend(Object result) {
            kotlin.ResultKt.throwOnFailure(result);
            return (Integer) result + 1;
        }
    }

    @Test
    public void resultsPassUpTheChainAndFailuresReachTheCompletion() {
        Sink sink = new Sink(EmptyCoroutineContext.INSTANCE);
        // The outer step returns 1 + 1 = 2, which resumes the inner step, and its 2 + 1 = 3
        // reaches the sink.
        new AddOne(new AddOne(sink)).resumeWith(1);
        assertEquals(3, sink.result);

        Sink failed = new Sink(EmptyCoroutineContext.INSTANCE);
        // throwOnFailure makes each step rethrow, so the sink receives the same failure wrapped in
        // Result.Failure instead of a number.
        new AddOne(new AddOne(failed)).resumeWith(kotlin.ResultKt.createFailure(new IllegalStateException("boom")));
        assertTrue(((kotlin.Result.Failure) failed.result).exception instanceof IllegalStateException);
    }

    @Test
    public void interceptionIsCachedPerContinuation() {
        AddOne continuation = new AddOne(new Sink(Dispatchers.getUnconfined()));
        assertSame(continuation.intercepted(), continuation.intercepted());
    }
}
