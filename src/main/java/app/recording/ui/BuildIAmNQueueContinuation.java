/*
 * Carries the suspended state of SinewaveRecordingViewModel.buildIAmNContinuationQueue: an int
 * position, the planned items, a seen collection, and the current item and text. Resuming stores
 * the value and calls that method again with this object.
 */
package app.recording.ui;

import app.affirmation2.IAmNPlannedItem;

import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel;

import java.io.Serializable;
import java.util.List;

public final class BuildIAmNQueueContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int index;
    public List items;
    public Serializable seen;
    public IAmNPlannedItem item;
    public String text;
    public int label;
    public Object result;
    public final SinewaveRecordingViewModel viewModel;

    public BuildIAmNQueueContinuation(SinewaveRecordingViewModel sinewaveRecordingViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.viewModel = sinewaveRecordingViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The int argument is always 0 on resume; the index field is the int value this object
        // carries.
        return this.viewModel.buildIAmNContinuationQueue(0, this);
    }
}
