package app.recording.ui;

import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel;

/**
 * Holds the suspended state of resolveBonusOrUserPrompt; label records the resume point.
 */
public final class ResolveBonusPromptContinuation extends O7.c_2 {
    public String promptText;
    public int label;
    public Object result;
    public final SinewaveRecordingViewModel viewModel;

    public ResolveBonusPromptContinuation(SinewaveRecordingViewModel sinewaveRecordingViewModel, M7.c_2 continuation) {
        super(continuation);
        this.viewModel = sinewaveRecordingViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this frame as resumed, so it is reused.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.resolveBonusOrUserPrompt(null, this);
    }
}
