package app.recording.ui;

import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel;

import java.util.List;

/**
 * Holds the suspended state of skipToCatalogIVoice, including the UI state and the queue.
 */
public final class SkipToCatalogIVoiceContinuation extends O7.c_2 {
    public SinewaveRecordingUiState state;
    public Object value;
    public SinewaveRecordingViewModel model;
    public List queue;
    public int label;
    public Object result;
    public final SinewaveRecordingViewModel viewModel;

    public SkipToCatalogIVoiceContinuation(SinewaveRecordingViewModel sinewaveRecordingViewModel, M7.c_2 continuation) {
        super(continuation);
        this.viewModel = sinewaveRecordingViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this frame as resumed, so the re-entered method reuses it.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.skipToCatalogIVoice(this);
    }
}
