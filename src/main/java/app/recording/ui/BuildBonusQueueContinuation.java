/*
 * Holds the state that SinewaveRecordingViewModel.buildBonusContinuationQueue saves while
 * suspended. On resume, invokeSuspend stores the resumed value in result and calls the method
 * again with this object as its continuation.
 */
package app.recording.ui;

import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel;

import java.io.Serializable;

public final class BuildBonusQueueContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object prompt;
    public Object queue;
    public Object entry;
    public Serializable texts;
    public Object item;
    public int label;
    public Object result;
    public final SinewaveRecordingViewModel viewModel;

    public BuildBonusQueueContinuation(SinewaveRecordingViewModel sinewaveRecordingViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.viewModel = sinewaveRecordingViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Null is passed as the first argument on every resume, so the prompt, queue, entry, texts
        // and item fields are what this object carries across the suspension.
        return this.viewModel.buildBonusContinuationQueue(null, this);
    }
}
