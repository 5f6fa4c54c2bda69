/*
 * Saves the in-progress values of SinewaveRecordingViewModel.doSave across a suspension. These are
 * the request, file, output, entry, item, path, name and two counters. Resuming stores the value
 * and re-enters doSave.
 */
package app.recording.ui;

import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel;

public final class DoSaveContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object request;
    public Object file;
    public Object output;
    public Object entry;
    public Object item;
    public String path;
    public String name;
    public int index;
    public int count;
    public int label;
    public Object result;
    public final SinewaveRecordingViewModel viewModel;

    public DoSaveContinuation(SinewaveRecordingViewModel sinewaveRecordingViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.viewModel = sinewaveRecordingViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Null and 0 are passed for the first two arguments on every resume; the saved fields are
        // what carry the state.
        return this.viewModel.doSave(null, 0, this);
    }
}
