/*
 * Continuation holding suspended state for
 * SessionSummaryViewModel.syncPmInSubliminalToCustomisation. When resumed, it saves the result and
 * sets the top bit of label to mark the resume. It then calls the method again with false and
 * itself.
 */
package app.journey.ui;

import com.dalsatro.app.journey.ui.android.SessionSummaryViewModel;

public final class SyncPmContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public boolean Z$0;
    public int label;
    public Object result;
    public final SessionSummaryViewModel this$0;

    public SyncPmContinuation(SessionSummaryViewModel sessionSummaryViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = sessionSummaryViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.syncPmInSubliminalToCustomisation(false, this);
    }
}
