/*
 * Holds the resume value and label for loadIntensifiersOneShot and resumes by calling that method
 * again with itself.
 */
package app.recording2;

import com.dalsatro.app.preferences.MyContentViewModel;

/** Continuation state for MyContentViewModel.loadIntensifiersOneShot. */
public final class IntensifiersOneShotContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object data;
    public int label;
    public final MyContentViewModel viewModel;

    public IntensifiersOneShotContinuation(MyContentViewModel myContentViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.viewModel = myContentViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.data = obj;
        // The top bit of label tells the method it is continuing from saved state; label 1 becomes
        // -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadIntensifiersOneShot(this);
    }
}
