/*
 * Base for state machines that run without a coroutine context. The constructor rejects a
 * completion that carries any other context, and getContext always reports the empty one.
 */
package app.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/** A continuation that may only run in the empty context (restricted suspension). */
public abstract class RestrictedContinuation extends ContinuationBase {
    public RestrictedContinuation(Continuation<Object> completion) {
        super(completion);
        // A null completion passes this check, but ContinuationBase.resumeWith later calls error
        // on it.
        if (completion != null && completion.getContext() != EmptyCoroutineContext.INSTANCE) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
        }
    }

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
