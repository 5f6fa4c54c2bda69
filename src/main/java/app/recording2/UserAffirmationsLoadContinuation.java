/*
 * Holds the resume state of loadUserAffirmations, meaning the resume value, a label and a saved
 * list, and resumes by calling that method again with itself.
 */
package app.recording2;

import com.dalsatro.app.preferences.MyContentViewModel;

import java.util.List;

/** Continuation state for MyContentViewModel.loadUserAffirmations. */
public final class UserAffirmationsLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public List affirmations;
    public Object data;
    public int label;
    public final MyContentViewModel viewModel;

    public UserAffirmationsLoadContinuation(MyContentViewModel myContentViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.viewModel = myContentViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.data = obj;
        // OR-ing in Integer.MIN_VALUE marks a resumption while the lower bits keep the step; label
        // 2 becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadUserAffirmations(this);
    }
}
