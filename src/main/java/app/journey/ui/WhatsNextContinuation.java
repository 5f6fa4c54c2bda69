/*
 * Resume point for SessionSummaryViewModel.computeWhatsNextSuggestion. invokeSuspend saves the
 * result, sets label's sign bit to mark a resumption, and calls the method again with 0 and this
 * object.
 */
package app.journey.ui;

import com.dalsatro.app.journey.ui.android.SessionSummaryViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WhatsNextContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SessionSummaryViewModel viewModel;

    public WhatsNextContinuation(SessionSummaryViewModel viewModel, Continuation completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.computeWhatsNextSuggestion(0, this);
    }
}
