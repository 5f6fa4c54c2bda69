/*
 * Continuation state for DynamicPlayerViewModel.startLedgerSession: when resumed it stores the
 * result, marks label and calls startLedgerSession again with itself.
 */
package app.journey.ui;

import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LedgerSessionContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DynamicPlayerViewModel viewModel;
    public String sessionId;

    public LedgerSessionContinuation(DynamicPlayerViewModel viewModel, Continuation completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit leaves the low bits intact; a label of 1 becomes 1 |
        // Integer.MIN_VALUE = -2147483647.
        this.label |= Integer.MIN_VALUE;
        return viewModel.startLedgerSession(null, null, this);
    }
}
