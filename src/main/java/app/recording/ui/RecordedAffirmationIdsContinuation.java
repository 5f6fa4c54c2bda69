/*
 * Holds the suspended state of SinewaveRecordingViewModel.recordedAffirmationIds, which is only
 * the step label and the resumed result. On resume it calls that method again with this object.
 */
package app.recording.ui;

import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel;

public final class RecordedAffirmationIdsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public final SinewaveRecordingViewModel viewModel;

    public RecordedAffirmationIdsContinuation(SinewaveRecordingViewModel sinewaveRecordingViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.viewModel = sinewaveRecordingViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.recordedAffirmationIds(this);
    }
}
