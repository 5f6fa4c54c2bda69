/*
 * Holds the resume value and label for loadHarmonyPairDetails and resumes by calling that method
 * again, with this object as its continuation.
 */
package app.recording2;

import com.dalsatro.app.preferences.MyContentViewModel;

/** Continuation state for MyContentViewModel.loadHarmonyPairDetails. */
public final class HarmonyPairDetailsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object data;
    public int label;
    public final MyContentViewModel viewModel;

    public HarmonyPairDetailsContinuation(MyContentViewModel myContentViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.viewModel = myContentViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.data = obj;
        this.label |= Integer.MIN_VALUE;
        // The top bit of label marks the resumption, and null is passed as the first argument
        // whenever the call is made from here.
        return this.viewModel.loadHarmonyPairDetails(null, this);
    }
}
