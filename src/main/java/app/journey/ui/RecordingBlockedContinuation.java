/*
 * Resume point for SessionSummaryViewModel.isRecordingBlocked. tag and flow keep that method's
 * values across a suspension. invokeSuspend stores the result, marks label's sign bit as a
 * resumption and calls the method again with this object.
 */
package app.journey.ui;

import com.dalsatro.app.journey.ui.android.SessionSummaryViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.recording2.RecordingState;

public final class RecordingBlockedContinuation extends ContinuationImpl {
    public String tag;
    public RecordingState flow;
    public Object result;
    public int label;
    public final SessionSummaryViewModel viewModel;
    public RecordingBlockedContinuation(SessionSummaryViewModel viewModel, Continuation completion) { super(completion); this.viewModel = viewModel; }
    @Override
    public final Object invokeSuspend(Object result) { this.result = result; this.label |= Integer.MIN_VALUE; return this.viewModel.isRecordingBlocked(null, this); }
}
