/*
 * Holds the resume value and label for loadSuggestionsOneShot and resumes by calling that method
 * again with itself.
 */
package app.recording2;

import com.dalsatro.app.preferences.MyContentViewModel;

/** Continuation state for MyContentViewModel.loadSuggestionsOneShot. */
public final class SuggestionsOneShotContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object data;
    public int label;
    public final MyContentViewModel viewModel;

    public SuggestionsOneShotContinuation(MyContentViewModel myContentViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.viewModel = myContentViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.data = obj;
        // The top bit tells the method to continue from this object's saved state; label 1 becomes
        // -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadSuggestionsOneShot(this);
    }
}
