/*
 * Pushes each collected ReleaseCheckState into the settings UI state as the single value that
 * ReleaseCheckMapper.isChecking returns for it. invoke makes a fresh instance via create, which
 * keeps the state in Y$0 so that separate calls never share an argument. It then runs
 * invokeSuspend to completion and returns Unit. The update is an optimistic loop over
 * viewModel._uiState: read the current state, build a copy, and commit it with compareAndSet.
 */
package app.settings.actions;

import app.checks.ReleaseCheckMapper;
import app.update.ReleaseCheckState;

import com.dalsatro.app.settings.NewSettingsViewModel;

/**
 * Writes the collected {@link ReleaseCheckState} into the settings UI state.
 */
public final class ApplyLocalStateUpdate extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object Y$0;
    public final /* synthetic */ NewSettingsViewModel viewModel;

    public ApplyLocalStateUpdate(NewSettingsViewModel viewModel, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object data, kotlin.coroutines.Continuation continuation) {
        ApplyLocalStateUpdate kChild = new ApplyLocalStateUpdate(viewModel, continuation);
        kChild.Y$0 = data;
        return kChild;
    }

    @Override
    public final Object invoke(Object data, Object continuation) {
        ApplyLocalStateUpdate kChild = (ApplyLocalStateUpdate) create((ReleaseCheckState) data, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kChild.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result passed in is rethrown here, leaving the UI state unchanged.
        kotlin.ResultKt.throwOnFailure(obj);
        ReleaseCheckState releaseCheckState = (ReleaseCheckState) this.Y$0;
        kotlinx.coroutines.flow.MutableStateFlow $this$update$iv = viewModel._uiState;
        while (true) {
            Object value$iv = $this$update$iv.getValue();
            NewSettingsUiState it = (NewSettingsUiState) value$iv;
            // When compareAndSet fails because another writer changed the state first, the loop
            // rereads the state and calls isChecking again on the same release state.
            if (((kotlinx.coroutines.flow.MutableStateFlow) $this$update$iv).compareAndSet(value$iv, NewSettingsUiState.copy$default(it, null, false, null, false, null, null, ReleaseCheckMapper.isChecking(releaseCheckState), false, null, null, 0, 0L, null, false, false, false, false, null, null, null, null, false, 67108799))) {
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
