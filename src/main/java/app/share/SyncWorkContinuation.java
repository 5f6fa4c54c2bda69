/*
 * Resume frame for SocialShareSyncWorker.doWork. Each resume saves the result, sets the sign bit
 * of label and calls doWork again with this frame, keeping label's lower bits.
 */
package app.share;

import kotlin.coroutines.Continuation;
import app.coroutines.ContextualContinuation;
import com.dalsatro.app.social.SocialShareSyncWorker;


/**
 * Holds the result and step label for the worker's doWork.
 */
public final class SyncWorkContinuation extends ContextualContinuation {
    public int label;
    public Object result;
    public final SocialShareSyncWorker this$0;

    public SyncWorkContinuation(SocialShareSyncWorker worker, Continuation continuation) {
        super(continuation);
        this.this$0 = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.doWork(this);
    }
}
