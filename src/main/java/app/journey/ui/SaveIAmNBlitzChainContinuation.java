/*
 * Resume state for the suspending CreateAffirmationViewModel.saveIAmNBlitzChain. Its fields keep
 * the chain's items, index and step state across suspensions. On resume it stores the result, sets
 * the sign bit of resumeFlags, and re-enters that method with itself as the continuation.
 */
package app.journey.ui;

import com.dalsatro.app.journey.ui.android.CreateAffirmationViewModel;

import java.util.ArrayList;

public final class SaveIAmNBlitzChainContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /**
     * Position in chainItems, kept so a resumed save continues where it stopped.
     */
    public int chainIndex;
    public ArrayList chainItems;
    public Object chainInput;
    public int resumeFlags;
    public final CreateAffirmationViewModel viewModel;
    public CreateAffirmationUiState stepState;

    public SaveIAmNBlitzChainContinuation(CreateAffirmationViewModel createAffirmationViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.viewModel = createAffirmationViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.chainInput = result;
        // The sign bit marks this call as a resumption, not a fresh start.
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.viewModel.saveIAmNBlitzChain(null, 0, this);
    }
}
