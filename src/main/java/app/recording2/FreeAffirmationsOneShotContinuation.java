/*
 * Holds the resume value and label for loadFreeAffirmationsOneShot and resumes by calling that
 * method again with this object.
 */
package app.recording2;

import com.dalsatro.app.preferences.MyContentViewModel;

/** Continuation state for MyContentViewModel.loadFreeAffirmationsOneShot. */
public final class FreeAffirmationsOneShotContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object data;
    public int label;
    public final MyContentViewModel viewModel;

    public FreeAffirmationsOneShotContinuation(MyContentViewModel myContentViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.viewModel = myContentViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.data = obj;
        // OR-ing in Integer.MIN_VALUE flags a resumption in the top bit while the lower bits keep
        // the step, so label 2 becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadFreeAffirmationsOneShot(this);
    }
}
