/*
 * Continuation frame for SessionSummaryViewModel.computePostSessionPrompt; result and label hold
 * the resumed value and the resume point between suspensions.
 */
package app.journey.ui;

import com.dalsatro.app.journey.ui.android.SessionSummaryViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PostSessionPromptContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SessionSummaryViewModel viewModel;

    public PostSessionPromptContinuation(SessionSummaryViewModel sessionSummaryViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = sessionSummaryViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks a resumption of this frame; the method is then
        // re-entered with 0 and this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.computePostSessionPrompt(0, this);
    }
}
