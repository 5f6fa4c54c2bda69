/*
 * Holds the resume value and label for loadStrongContentOneShot and resumes by calling that method
 * again with this object.
 */
package app.recording2;

import com.dalsatro.app.preferences.MyContentViewModel;

/** Continuation state for MyContentViewModel.loadStrongContentOneShot. */
public final class StrongContentOneShotContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object data;
    public int label;
    public final MyContentViewModel viewModel;

    public StrongContentOneShotContinuation(MyContentViewModel myContentViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.viewModel = myContentViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.data = obj;
        // Sets the top bit of label to mark a resumption and keeps the step in the lower bits;
        // label 3 becomes -2147483645.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadStrongContentOneShot(this);
    }
}
