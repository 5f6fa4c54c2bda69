/*
 * A suspend block that captures a State, a SnackbarHostState and the recordings view model, and on
 * each run inspects the state's current value. invoke makes a fresh copy through create and runs
 * it immediately. The body never suspends.
 */
package app.preferences.ui;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.State;

import com.dalsatro.app.preferences.MyRecordingsViewModel;

public final class SnackbarErrorSuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Its value is read once per run, at the moment invokeSuspend executes, and is not observed
     * again afterwards.
     */
    public final State state;
    public final SnackbarHostState snackbarHostState;
    public final MyRecordingsViewModel viewModel;

    public SnackbarErrorSuspend(State state, SnackbarHostState snackbarHostState, MyRecordingsViewModel myRecordingsViewModel, kotlin.coroutines.Continuation $completion) {
        super(2, $completion);
        this.state = state;
        this.snackbarHostState = snackbarHostState;
        this.viewModel = myRecordingsViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation $completion) {
        // The coroutine scope argument is not stored. The new instance carries only the three
        // captured references and the continuation.
        return new SnackbarErrorSuspend(this.state, this.snackbarHostState, this.viewModel, $completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((SnackbarErrorSuspend) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        // Only a null state value finishes normally with Unit. A non-null value makes
        // invokeSuspend throw ClassCastException.
        if (this.state.getValue() == null) {
            return kotlin.Unit.INSTANCE;
        } else {
            throw new ClassCastException();
        }
    }
}
