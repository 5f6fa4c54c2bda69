/*
 * Coroutine body that reads the current HelpFeedbackUiState from state and may set visibleFlag to
 * false once feedback has been submitted. It clears the flag only when getShowTrustpilotCta is
 * false. create builds a fresh copy bound to the same two states, and invoke runs that copy
 * straight away; the body never suspends.
 */
package app.feedback.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import java.util.List;

public final class DismissSubmitStateEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final State state;
    public final MutableState visibleFlag;

    public DismissSubmitStateEffect(MutableState mutableState, State state, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.state = state;
        this.visibleFlag = mutableState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        return new DismissSubmitStateEffect(this.visibleFlag, this.state, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Creates a new instance for the given completion and runs its body at once with Unit.
        return ((DismissSubmitStateEffect) create(scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any state is read.
        kotlin.ResultKt.throwOnFailure($result);
        // The flag is cleared only when getFeedbackSubmitted is true and getShowTrustpilotCta is
        // false; in every other case it keeps whatever value it had.
        if (((HelpFeedbackUiState) this.state.getValue()).getFeedbackSubmitted()
                && !((HelpFeedbackUiState) this.state.getValue()).getShowTrustpilotCta()) {
            this.visibleFlag.setValue(Boolean.FALSE);
        }
        return kotlin.Unit.INSTANCE;
    }
}
