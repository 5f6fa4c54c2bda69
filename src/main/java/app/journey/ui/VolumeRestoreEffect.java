/*
 * Suspend lambda that mirrors each emitted ProgressCardContent into the player UI state. Every
 * emission copies the master, conscious and subliminal volumes and the reveal-mode flag into
 * _uiState. If volumeRestoreShown is still false and any volume differs from 1.0, 0.55 or 0.7,
 * three more steps follow. It sets that flag, writes a restore notice into the state and launches
 * DynamicPlayerResetDelay in viewModelScope. As with the other suspend lambdas here, invoke runs
 * the work on a fresh copy made by create.
 */
package app.journey.ui;

import app.journey3.ProgressCardContent;
import app.ui.model.DynamicPlayerUiState;

import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class VolumeRestoreEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only on copies made by create; invokeSuspend reads it back as a ProgressCardContent.
     */
    public Object volumes;
    public final DynamicPlayerViewModel viewModel;

    public VolumeRestoreEffect(DynamicPlayerViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        VolumeRestoreEffect volumeRestoreEffect = new VolumeRestoreEffect(this.viewModel, continuation);
        volumeRestoreEffect.volumes = obj;
        return volumeRestoreEffect;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((VolumeRestoreEffect) create((ProgressCardContent) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ProgressCardContent layerVolumes = (ProgressCardContent) this.volumes;
        DynamicPlayerViewModel dynamicPlayerViewModel = this.viewModel;
        kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = dynamicPlayerViewModel._uiState;
        DynamicPlayerUiState dynamicPlayerUiState = (DynamicPlayerUiState) ((kotlinx.coroutines.flow.MutableStateFlow) dynamicPlayerViewModel._uiState).getValue();
        float f = layerVolumes.masterVolume;
        float f2 = layerVolumes.subliminalVolume;
        float f3 = layerVolumes.consciousVolume;
        boolean z = layerVolumes.revealModeActive;
        // Argument order matters: master comes first, then conscious, then subliminal in the
        // copy's parameters, which is not the order the locals were read in; the mask keeps every
        // other field as it was.
        DynamicPlayerUiState dynamicPlayerUiStateCopy$default = DynamicPlayerUiState.copy$default(dynamicPlayerUiState, null, false, 0L, 0L, 0.0f, null, null, null, null, null, 0.0f, 0, 0, null, null, null, null, false, false, false, false, null, false, 0, null, null, null, null, null, null, 0, null, null, null, 0.0f, null, null, f, f3, f2, 0.0f, z, 0, 0, null, false, 0L, null, false, null, null, null, 0, 0, 0, false, null, null, null, false, 0.0f, false, null, null, null, null, false, null, null, false, false, false, false, 0.0f, 0, false, null, null, null, null, null, null, false, null, null, false, -1, -23553, -1, 15);
        ((kotlinx.coroutines.flow.MutableStateFlow) mutableStateFlow).setValue(dynamicPlayerUiStateCopy$default);
        // Volumes are compared exactly against 1.0, 0.55 and 0.7. Master 1.0, conscious 0.55 and
        // subliminal 0.5 show the notice; all three at those values show nothing and leave the
        // flag false, so a later differing emission can still show it.
        if (!this.viewModel.volumeRestoreShown && (layerVolumes.masterVolume != 1.0f || layerVolumes.consciousVolume != 0.55f || layerVolumes.subliminalVolume != 0.7f)) {
            // Set before the notice is written, so later emissions to this view model skip this
            // block.
            this.viewModel.volumeRestoreShown = true;
            kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow2 = this.viewModel._uiState;
            DynamicPlayerUiState dynamicPlayerUiState2 = (DynamicPlayerUiState) ((kotlinx.coroutines.flow.MutableStateFlow) this.viewModel._uiState).getValue();
            // Only the notice message changes in this copy; the volumes written just above are
            // kept.
            DynamicPlayerUiState dynamicPlayerUiStateCopy$default2 = DynamicPlayerUiState.copy$default(dynamicPlayerUiState2, null, false, 0L, 0L, 0.0f, null, null, null, null, null, 0.0f, 0, 0, null, null, null, null, false, false, false, false, null, false, 0, null, null, null, null, null, null, 0, null, null, null, 0.0f, null, null, 0.0f, 0.0f, 0.0f, 0.0f, false, 0, 0, null, false, 0L, null, false, null, null, null, 0, 0, 0, false, null, null, null, false, 0.0f, false, null, null, null, null, false, null, null, false, false, false, false, 0.0f, 0, false, null, null, null, "\ud83d\udd0a Volumes restored from last session", null, null, false, null, null, false, -1, -1, -33554433, 15);
            ((kotlinx.coroutines.flow.MutableStateFlow) mutableStateFlow2).setValue(dynamicPlayerUiStateCopy$default2);
            // DynamicPlayerResetDelay runs as its own coroutine, so this lambda returns without
            // waiting for it.
            kotlinx.coroutines.BuildersKt.launch$default(androidx.lifecycle.ViewModelKt.getViewModelScope(this.viewModel), null, null, new DynamicPlayerResetDelay(this.viewModel, null), 3, null);
        }
        return Unit.INSTANCE;
    }
}
