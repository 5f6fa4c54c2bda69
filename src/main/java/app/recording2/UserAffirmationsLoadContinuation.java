package app.recording2;

import com.dalsatro.app.preferences.MyContentViewModel;

import java.util.List;

/** Continuation state for MyContentViewModel.loadUserAffirmations. */
public final class UserAffirmationsLoadContinuation extends O7.c_2 {
    public List affirmations;
    public Object data;
    public int label;
    public final MyContentViewModel viewModel;

    public UserAffirmationsLoadContinuation(MyContentViewModel myContentViewModel, M7.c_2 continuation) {
        super(continuation);
        this.viewModel = myContentViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.data = obj;
        // Only the sign bit changes; affirmations and data stay on this object for the re-entered
        // call.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadUserAffirmations(this);
    }
}
