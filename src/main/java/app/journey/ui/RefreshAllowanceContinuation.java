/*
 * Continuation for DynamicPlayerViewModel.refreshListeningAllowanceForCutoff. On resume it keeps
 * the incoming result and sets the top bit of label to mark the resume. It then calls that method
 * again with itself as the only argument.
 */
package app.journey.ui;

import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel;

public final class RefreshAllowanceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final DynamicPlayerViewModel model;

    public RefreshAllowanceContinuation(DynamicPlayerViewModel dynamicPlayerViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.model = dynamicPlayerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.model.refreshListeningAllowanceForCutoff(this);
    }
}
