/*
 * Keeps the UI state, a value, a view model reference and a queue for
 * SinewaveRecordingViewModel.skipToCatalogIVoice while it is suspended. On resume it stores the
 * value and calls that method again with this object.
 */
package app.recording.ui;

import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel;

import java.util.List;

public final class SkipToCatalogIVoiceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public SinewaveRecordingUiState state;
    public Object value;
    public SinewaveRecordingViewModel model;
    public List queue;
    public int label;
    public Object result;
    public final SinewaveRecordingViewModel viewModel;

    public SkipToCatalogIVoiceContinuation(SinewaveRecordingViewModel sinewaveRecordingViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.viewModel = sinewaveRecordingViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.skipToCatalogIVoice(this);
    }
}
