/*
 * Continuation frame used when DynamicPlayerViewModel.refreshListeningAllowanceAtStart suspends.
 * On resume it stores the result and re-enters that method with itself.
 */
package app.journey.ui;

import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ListeningAllowanceContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DynamicPlayerViewModel model;

    public ListeningAllowanceContinuation(
            DynamicPlayerViewModel model,
            Continuation completion
    ) {
        super(completion);
        this.model = model;
    }

    @Override
    public Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit marks the call as a resumption of this frame rather than a new call.
        this.label |= Integer.MIN_VALUE;
        return this.model.refreshListeningAllowanceAtStart(this);
    }
}
