/*
 * Collects a PrivacyLevel and folds it into the view model's settings UI state as two booleans. A
 * caller invokes the lambda with a level. invoke builds a fresh instance through create, which
 * stores the level in L$0, and then runs invokeSuspend. invokeSuspend never suspends and always
 * finishes with Unit. The state write is a read-copy-compareAndSet loop on viewModel._uiState, so
 * a write racing in from another collector makes the loop retry with the newer state instead of
 * overwriting it.
 */
package app.settings.actions;

import app.telemetry.PrivacyLevel;

import com.dalsatro.app.settings.NewSettingsViewModel;

/**
 * Writes two UI-state flags derived from the collected {@link PrivacyLevel}:
 * one set when its ordinal is at most 1, one set when it is NONE.
 */
public final class ApplyAccessLevel extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object L$0;
    public final /* synthetic */ NewSettingsViewModel viewModel;

    public ApplyAccessLevel(NewSettingsViewModel viewModel, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object privacyLevel, kotlin.coroutines.Continuation continuation) {
        ApplyAccessLevel kChild = new ApplyAccessLevel(viewModel, continuation);
        kChild.L$0 = privacyLevel;
        return kChild;
    }

    @Override
    public final Object invoke(Object privacyLevel, Object continuation) {
        ApplyAccessLevel kChild = (ApplyAccessLevel) create((PrivacyLevel) privacyLevel, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kChild.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if obj carries a failure, before any state is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        PrivacyLevel level = (PrivacyLevel) this.L$0;
        kotlinx.coroutines.flow.MutableStateFlow $this$update$iv = viewModel._uiState;
        while (true) {
            Object value$iv = $this$update$iv.getValue();
            NewSettingsUiState it = (NewSettingsUiState) value$iv;
            // For example, a level with ordinal 2 gives false for the first flag, while the second
            // flag is true only for NONE itself.
            if (((kotlinx.coroutines.flow.MutableStateFlow) $this$update$iv).compareAndSet(value$iv, NewSettingsUiState.copy$default(it, null, false, null, false, null, null, null, false, null, null, 0, 0L, null, false, false, false, false, level.ordinal() <= 1, level == PrivacyLevel.NONE, null, null, false, 66715647))) {
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
