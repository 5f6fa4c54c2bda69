package app.feedback.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import java.util.List;

/**
 * Hides visibleFlag once feedback is submitted, unless the Trustpilot prompt is showing, so that
 * prompt stays up.
 */
public final class DismissSubmitStateEffect extends O7.j_2 implements X7.d_2 {
    public final State state;
    public final MutableState visibleFlag;

    public DismissSubmitStateEffect(MutableState mutableState, State state, M7.c_2 continuation) {
        super(2, continuation);
        this.state = state;
        this.visibleFlag = mutableState;
    }

    @Override
    public final M7.c_2 create(Object scope, M7.c_2 continuation) {
        return new DismissSubmitStateEffect(this.visibleFlag, this.state, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((DismissSubmitStateEffect) create(scope, (M7.c_2) completion)).invokeSuspend(I7.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J($result);
        List items = HelpFeedbackScreenKt.items;
        // If feedback is submitted and showTrustpilotCta is true, the flag is left as it is. This
        // effect never sets the flag to true.
        if (((HelpFeedbackUiState) this.state.getValue()).feedbackSubmitted
                && !((HelpFeedbackUiState) this.state.getValue()).showTrustpilotCta) {
            this.visibleFlag.setValue(Boolean.FALSE);
        }
        return I7.z_2.a;
    }
}
