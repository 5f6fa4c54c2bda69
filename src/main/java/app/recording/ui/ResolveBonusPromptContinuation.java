/*
 * Keeps the prompt text of SinewaveRecordingViewModel.resolveBonusOrUserPrompt while it is
 * suspended. On resume it stores the value and calls the method again with a null first argument
 * and this object.
 */
package app.recording.ui;

import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel;

public final class ResolveBonusPromptContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String promptText;
    public int label;
    public Object result;
    public final SinewaveRecordingViewModel viewModel;

    public ResolveBonusPromptContinuation(SinewaveRecordingViewModel sinewaveRecordingViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.viewModel = sinewaveRecordingViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.resolveBonusOrUserPrompt(null, this);
    }
}
