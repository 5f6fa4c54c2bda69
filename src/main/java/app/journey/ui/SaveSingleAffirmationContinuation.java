/*
 * Resume state for the suspending CreateAffirmationViewModel.saveSingleAffirmation. It keeps the
 * affirmation text and step state across a suspension. On resume it records the result, sets the
 * sign bit of resumeFlags, and re-enters that method with itself.
 */
package app.journey.ui;

import com.dalsatro.app.journey.ui.android.CreateAffirmationViewModel;

public final class SaveSingleAffirmationContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /**
     * The text being saved, held while the save is suspended.
     */
    public String affirmationText;
    public Object chainInput;
    public int resumeFlags;
    public final CreateAffirmationViewModel viewModel;
    public CreateAffirmationUiState stepState;

    public SaveSingleAffirmationContinuation(CreateAffirmationViewModel createAffirmationViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.viewModel = createAffirmationViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.chainInput = result;
        // The sign bit lets saveSingleAffirmation tell a resumption from a new call.
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.viewModel.saveSingleAffirmation(null, this);
    }
}
