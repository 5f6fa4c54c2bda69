/*
 * Kotlin coroutine continuation for loadOrCreateCustomisation; besides the resume result and state
 * bits, its fields keep the category id, repository, loaded entity and an iterator over category
 * weights across suspension points.
 */
package app.journey;

import com.dalsatro.app.data.db.journey.JourneyCustomisationEntity;

import java.util.Iterator;

/**
 * Continuation state for {@link JourneyCustomisationRepository#loadOrCreateCustomisation}.
 */
public final class JourneyCustomisationContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int labelBits;

    public String categoryId;

    public JourneyCustomisationRepository repository;

    public JourneyCustomisationEntity customisation;

    public Iterator categoryWeights;

    public Object result;

    public final JourneyCustomisationRepository workflow;

    public JourneyCustomisationContinuation(JourneyCustomisationRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.workflow = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set before re-entry so the method treats the call as resuming this
        // continuation, whose saved fields it can then read.
        this.labelBits |= Integer.MIN_VALUE;
        return this.workflow.loadOrCreateCustomisation(null, this);
    }
}
