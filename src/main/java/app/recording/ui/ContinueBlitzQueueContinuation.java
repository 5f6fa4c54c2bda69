/*
 * Keeps the queue list and int index of SinewaveRecordingViewModel.continueBlitzQueue while it is
 * suspended. invokeSuspend stores the resumed value in result and calls the method again with this
 * object.
 */
package app.recording.ui;

import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel;

import java.util.List;

public final class ContinueBlitzQueueContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public List queue;
    public int index;
    public int label;
    public Object result;
    public final SinewaveRecordingViewModel viewModel;

    public ContinueBlitzQueueContinuation(SinewaveRecordingViewModel sinewaveRecordingViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.viewModel = sinewaveRecordingViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.continueBlitzQueue(this);
    }
}
