/*
 * Holds the suspended state of SinewaveRecordingViewModel.startHomeMicIAmNChain: an int, a list of
 * items, the current planned item and its text. Resuming stores the value and calls the method
 * again.
 */
package app.recording.ui;

import app.affirmation2.IAmNPlannedItem;

import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel;

import java.util.ArrayList;

public final class StartHomeMicContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int index;
    public ArrayList items;
    public IAmNPlannedItem item;
    public String text;
    public int label;
    public Object result;
    public final SinewaveRecordingViewModel viewModel;

    public StartHomeMicContinuation(SinewaveRecordingViewModel sinewaveRecordingViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.viewModel = sinewaveRecordingViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The int argument is always 0 on resume; the index field is the int value this object
        // carries.
        return this.viewModel.startHomeMicIAmNChain(0, this);
    }
}
