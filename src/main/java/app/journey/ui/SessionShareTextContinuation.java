/*
 * Continuation frame for SessionSummaryViewModel.buildShareText. result and label carry the
 * resumed value and the resume point, and shareContext is a slot typed SessionShareContext.
 */
package app.journey.ui;

import app.share.SessionShareContext;

import com.dalsatro.app.journey.ui.android.SessionSummaryViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SessionShareTextContinuation extends ContinuationImpl {
    public SessionShareContext shareContext;
    public Object result;
    public int label;
    public final SessionSummaryViewModel viewModel;

    public SessionShareTextContinuation(SessionSummaryViewModel sessionSummaryViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = sessionSummaryViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The sign bit on label marks a resumption; buildShareText is re-entered with a null first
        // argument and this frame.
        return this.viewModel.buildShareText(null, this);
    }
}
