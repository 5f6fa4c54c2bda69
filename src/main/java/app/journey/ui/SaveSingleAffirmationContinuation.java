package app.journey.ui;

import com.dalsatro.app.journey.ui.android.CreateAffirmationViewModel;

/**
 * Holds the suspended state of saveSingleAffirmation, including the affirmation text and the step
 * state.
 */
public final class SaveSingleAffirmationContinuation extends O7.c_2 {
    public String affirmationText;
    public Object chainInput;
    public int resumeFlags;
    public final CreateAffirmationViewModel viewModel;
    public CreateAffirmationUiState stepState;

    public SaveSingleAffirmationContinuation(CreateAffirmationViewModel createAffirmationViewModel, M7.c_2 continuation) {
        super(continuation);
        this.viewModel = createAffirmationViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.chainInput = result;
        // Sets the top bit to mark this call as a resume of this continuation.
        this.resumeFlags |= Integer.MIN_VALUE;
        // On resume, the saved fields in this object supply the state.
        return this.viewModel.saveSingleAffirmation(null, this);
    }
}
