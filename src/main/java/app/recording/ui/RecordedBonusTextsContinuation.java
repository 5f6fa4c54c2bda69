/*
 * Keeps the texts set that SinewaveRecordingViewModel.recordedBonusTexts is building while it is
 * suspended. invokeSuspend stores the resumed value in result and calls the method again with this
 * object.
 */
package app.recording.ui;

import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel;

import java.util.Set;

public final class RecordedBonusTextsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Set texts;
    public int label;
    public Object result;
    public final SinewaveRecordingViewModel viewModel;

    public RecordedBonusTextsContinuation(SinewaveRecordingViewModel sinewaveRecordingViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.viewModel = sinewaveRecordingViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.recordedBonusTexts(this);
    }
}
