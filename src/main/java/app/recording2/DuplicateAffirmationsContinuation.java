/*
 * Holds the resume state of loadFreeAffirmationsWithDuplicates, meaning the resume value, a label
 * and a saved list, and resumes by calling that method again with itself.
 */
package app.recording2;

import com.dalsatro.app.preferences.MyContentViewModel;

import java.util.ArrayList;

/** Continuation state for MyContentViewModel.loadFreeAffirmationsWithDuplicates. */
public final class DuplicateAffirmationsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ArrayList affirmations;
    public Object data;
    public int label;
    public final MyContentViewModel viewModel;

    public DuplicateAffirmationsContinuation(MyContentViewModel myContentViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.viewModel = myContentViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.data = obj;
        // Setting the sign bit lets the method see that it was given an existing continuation to
        // continue, not a fresh call. For example, label 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadFreeAffirmationsWithDuplicates(this);
    }
}
