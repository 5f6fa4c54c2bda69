/*
 * Continuation that lets SessionSummaryViewModel.computeRecordingPrompt resume after it suspends.
 * Its public fields carry that method's progress across the pause, and invokeSuspend re-enters the
 * method with this object.
 */
package app.journey.ui;

import com.dalsatro.app.journey.ui.android.SessionSummaryViewModel;

import java.util.Collection;
import java.util.Set;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ComputeRecordingPromptContinuation extends ContinuationImpl {
    /**
     * tempValue, items and keys hold values of computeRecordingPrompt across a suspension point.
     * They are read back when the method resumes.
     */
    public Object tempValue;
    public Collection items;
    public Set keys;
    public Object result;
    public int label;
    public final SessionSummaryViewModel viewModel;
    public ComputeRecordingPromptContinuation(SessionSummaryViewModel viewModel, Continuation completion) { super(completion); this.viewModel = viewModel; }
    /**
     * Stores the value to resume with and sets label's sign bit before calling the method again
     * with this object. The sign bit is the mark the re-entered method reads to tell a resumption
     * from a fresh call.
     */
    @Override
    public final Object invokeSuspend(Object result) { this.result = result; this.label |= Integer.MIN_VALUE; return this.viewModel.computeRecordingPrompt(null, this); }
}
