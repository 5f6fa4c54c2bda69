/*
 * Continuation for HomeViewModel.refreshRetentionState: when resumed, it stores the result and
 * calls that method again with itself.
 */
package app.dashboard;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateStateContinuation extends ContinuationImpl {
    public final HomeViewModel viewModel;
    public Object result;
    /**
     * Holds the resume point within refreshRetentionState. OR-ing in the sign bit keeps the low
     * bits, so label 1 becomes -2147483647.
     */
    public int label;

    public UpdateStateContinuation(HomeViewModel homeViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit tells refreshRetentionState that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        return HomeViewModel.refreshRetentionState(this.viewModel, this);
    }
}
