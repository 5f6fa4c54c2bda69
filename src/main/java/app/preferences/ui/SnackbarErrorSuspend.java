package app.preferences.ui;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.State;

import com.dalsatro.app.preferences.MyRecordingsViewModel;

/**
 * Coroutine body that reads state once and never suspends, so its outcome depends only on the
 * current state value.
 */
public final class SnackbarErrorSuspend extends O7.j_2 implements X7.d_2 {
    public final State state;
    public final SnackbarHostState snackbarHostState;
    public final MyRecordingsViewModel viewModel;

    public SnackbarErrorSuspend(State state, SnackbarHostState snackbarHostState, MyRecordingsViewModel myRecordingsViewModel, M7.c_2 $completion) {
        super(2, $completion);
        this.state = state;
        this.snackbarHostState = snackbarHostState;
        this.viewModel = myRecordingsViewModel;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 $completion) {
        // The scope argument is not kept; each run gets a fresh instance over the same state, host
        // state and view model.
        M7.c_2 snackbarErrorSuspend = new SnackbarErrorSuspend(this.state, this.snackbarHostState, this.viewModel, $completion);
        return snackbarErrorSuspend;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((SnackbarErrorSuspend) create(coroutineScope, (M7.c_2) continuation)).invokeSuspend(I7.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        N7.a_2 suspended = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J($result);
        int recordingsConstant = MyRecordingsScreenKt.recordingsConstant;
        // A null state value completes at once with no snackbar shown.
        if (this.state.getValue() == null) {
            return I7.z_2.a;
        } else {
            throw new ClassCastException();
        }
    }
}
