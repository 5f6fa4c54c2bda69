/*
 * Carries AffirmationWorker.selectWeightedContentFallback across a suspension: invokeSuspend
 * records the resumed value, sets the top flag bit and calls the method again with this object.
 */
package app.ui2;

import com.dalsatro.app.AffirmationWorker;

import java.util.List;

import app.coroutines.ContextualContinuation;
import kotlin.coroutines.Continuation;

public final class AffirmationWorkerFallbackContinuation extends ContextualContinuation {
    public int resumeFlags;
    public Object first;
    public Object second;
    public Object third;
    public List items;
    public Object result;
    public final AffirmationWorker worker;

    public AffirmationWorkerFallbackContinuation(AffirmationWorker affirmationWorker, Continuation continuation) {
        super(continuation);
        this.worker = affirmationWorker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the resumption and re-enter the suspended method.
        this.resumeFlags |= Integer.MIN_VALUE;
        // The three leading arguments are null and this call supplies only the continuation, so
        // any input the method still needs must already be saved, such as in these fields.
        return this.worker.selectWeightedContentFallback(null, null, null, this);
    }
}
