/*
 * Keeps the suspend state of doWork. worker2 is the fixed owner that gets resumed, and worker is a
 * separate mutable slot for saved state.
 */
package app.sync;

import app.coroutines.ContextualContinuation;
import kotlin.coroutines.Continuation;

import com.dalsatro.app.data.sync.ContentSyncWorker;

/** Suspend state for {@link ContentSyncWorker#doWork}. */
public final class DoWorkContinuation extends ContextualContinuation {
    public final ContentSyncWorker worker2;
    public int resumeLabel;
    public Object result;
    public ContentSyncWorker worker;

    public DoWorkContinuation(ContentSyncWorker contentSyncWorker, Continuation completion) {
        super(completion);
        this.worker2 = contentSyncWorker;
    }

    /**
     * Records the result and sets the label's sign bit without touching its low bits. It then
     * resumes through worker2, not the mutable worker field.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeLabel |= Integer.MIN_VALUE;
        return this.worker2.doWork(this);
    }
}
