package app.settings.actions;

import app.telemetry.PrivacyLevel;

import com.dalsatro.app.settings.NewSettingsViewModel;

/**
 * Writes two UI-state flags derived from the collected {@link PrivacyLevel}:
 * one set when its ordinal is at most 1, one set when it is NONE.
 */
public final class ApplyAccessLevel extends O7.j_2 implements X7.d_2 {
    public Object L$0;
    public final /* synthetic */ NewSettingsViewModel viewModel;

    public ApplyAccessLevel(NewSettingsViewModel viewModel, M7.c_2 completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final M7.c_2 create(Object privacyLevel, M7.c_2 continuation) {
        ApplyAccessLevel kChild = new ApplyAccessLevel(viewModel, continuation);
        kChild.L$0 = privacyLevel;
        return kChild;
    }

    @Override
    public final Object invoke(Object privacyLevel, Object continuation) {
        ApplyAccessLevel kChild = (ApplyAccessLevel) create((PrivacyLevel) privacyLevel, (M7.c_2) continuation);
        I7.z_2 unit = I7.z_2.a;
        kChild.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(obj);
        PrivacyLevel level = (PrivacyLevel) this.L$0;
        app.flow2.U_2 $this$update$iv = viewModel._uiState;
        // Retries until the compare-and-set in h succeeds, rebuilding the copy from the latest
        // state each time.
        while (true) {
            Object value$iv = $this$update$iv.getValue();
            NewSettingsUiState it = (NewSettingsUiState) value$iv;
            // The first flag depends on declaration order in PrivacyLevel: the first two constants
            // set it. Reordering or inserting constants changes which levels qualify. The mask
            // keeps every other field.
            if (((n8.n0_2) $this$update$iv).h(value$iv, NewSettingsUiState.copy$default(it, null, false, null, false, null, null, null, false, null, null, 0, 0L, null, false, false, level.ordinal() <= 1, level == PrivacyLevel.NONE, null, null, null, null, false, 66715647))) {
                return I7.z_2.a;
            }
        }
    }
}
