/*
 * Kotlin coroutine continuation for a suspended getCategoryWeights call that stores the value it
 * is resumed with and then re-enters that method, passing itself so the call can continue.
 */
package app.journey;

/**
 * Continuation state for {@link JourneyCustomisationRepository#getCategoryWeights}.
 */
public final class CategoryWeightsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int resultState;
    public final JourneyCustomisationRepository workflow;

    public CategoryWeightsContinuation(JourneyCustomisationRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.workflow = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of the state marks the next entry into getCategoryWeights as a
        // resumption of this continuation.
        this.resultState |= Integer.MIN_VALUE;
        return this.workflow.getCategoryWeights(null, this);
    }
}
