/*
 * Holds the resume state of userAffirmationsAsOverrides, meaning the resume value, a label and a
 * saved id set, and resumes by calling that method again with this object.
 */
package app.recording2;

import com.dalsatro.app.preferences.MyContentViewModel;

import java.util.Set;

/** Continuation state for MyContentViewModel.userAffirmationsAsOverrides. */
public final class UserAffirmationsOverrideContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Set overrideIds;
    public Object data;
    public int label;
    public final MyContentViewModel viewModel;

    public UserAffirmationsOverrideContinuation(MyContentViewModel myContentViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.viewModel = myContentViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.data = obj;
        // The top bit of label lets the method see a continuation being resumed rather than a new
        // call; label 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.userAffirmationsAsOverrides(this);
    }
}
