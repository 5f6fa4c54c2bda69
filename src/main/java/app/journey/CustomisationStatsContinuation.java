/*
 * Kotlin coroutine continuation for getCustomisationStats that keeps the result handed to it on
 * resume, flags its state and calls the method again with itself as the continuation.
 */
package app.journey;

/**
 * Continuation state for {@link JourneyCustomisationRepository#getCustomisationStats}.
 */
public final class CustomisationStatsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int resultState;
    public final JourneyCustomisationRepository workflow;

    public CustomisationStatsContinuation(JourneyCustomisationRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.workflow = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit set here is what distinguishes this re-entry from a fresh call.
        this.resultState |= Integer.MIN_VALUE;
        return this.workflow.getCustomisationStats(null, this);
    }
}
