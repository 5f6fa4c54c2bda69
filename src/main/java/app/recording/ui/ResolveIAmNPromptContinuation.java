/*
 * Holds the suspended state of SinewaveRecordingViewModel.resolveIAmNPrompt: the current item, the
 * item list, the next item and a number. Resuming records the value and calls the method again.
 */
package app.recording.ui;

import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel;

import java.util.List;

public final class ResolveIAmNPromptContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public BlitzAffirmationItem item;
    public List items;
    public BlitzAffirmationItem nextItem;
    public Integer number;
    public int label;
    public Object result;
    public final SinewaveRecordingViewModel viewModel;

    public ResolveIAmNPromptContinuation(SinewaveRecordingViewModel sinewaveRecordingViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.viewModel = sinewaveRecordingViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Both leading arguments are null on every resume, so only the fields above carry values
        // across the suspension.
        return this.viewModel.resolveIAmNPrompt(null, null, this);
    }
}
