/*
 * Suspend lambda run for each PlaybackPosition; it updates the player view model's UI state and
 * then applies three position-driven rules. First it writes the position, total, progress fraction
 * and the formatted position, total and remaining times into _uiState. Next it cuts off a
 * free-tier preview once the position reaches FREE_PREVIEW_LIMIT_MS. It then fires the one-time
 * onboarding volume-control reveal near the halfway point, and finally forces completion when the
 * position runs more than 30 s past the total. All steps run in this order within one call and
 * read and write fields shared on the view model.
 */
package app.journey.ui;

import android.util.Log;

import app.affirmation.core.CommonUtils;
import app.audio4.TextBuilders;
import app.audio4.VolumeControls;
import app.recording.AudioPlayer;
import app.recording.PlaybackPosition;
import app.ui.model.DynamicPlayerUiState;
import app.ui.model.OnboardingRevealTrigger;
import app.ui.model.PlaybackState;

import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PlaybackProgressCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object position;
    public final DynamicPlayerViewModel viewModel;

    public PlaybackProgressCollector(DynamicPlayerViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        PlaybackProgressCollector playbackProgressCollector = new PlaybackProgressCollector(this.viewModel, continuation);
        playbackProgressCollector.position = obj;
        return playbackProgressCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PlaybackProgressCollector) create((PlaybackPosition) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PlaybackPosition playbackPosition = (PlaybackPosition) this.position;
        // Remaining time is clamped at zero so it never goes negative; total 600000 and position
        // 250000 give 350000, while position 610000 gives 0.
        long remainingMs = CommonUtils.maxLong(playbackPosition.totalMs - playbackPosition.positionMs, 0L);
        DynamicPlayerViewModel dynamicPlayerViewModel = this.viewModel;
        kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = dynamicPlayerViewModel._uiState;
        DynamicPlayerUiState dynamicPlayerUiState = (DynamicPlayerUiState) ((kotlinx.coroutines.flow.MutableStateFlow) dynamicPlayerViewModel._uiState).getValue();
        long j = playbackPosition.positionMs;
        String strFormatTime = dynamicPlayerViewModel.formatTime(j);
        long j2 = playbackPosition.totalMs;
        // copy$default keeps the current value of every field whose mask bit is set and takes the
        // passed value for the rest, so only the timing fields change; the mask ints must line up
        // with the positions of the passed arguments.
        DynamicPlayerUiState dynamicPlayerUiStateCopy$default = DynamicPlayerUiState.copy$default(dynamicPlayerUiState, null, false, j, j2, playbackPosition.progressFraction, strFormatTime, dynamicPlayerViewModel.formatTime(j2), this.viewModel.formatTime(remainingMs), null, null, 0.0f, 0, 0, null, null, null, null, false, false, false, false, null, false, 0, null, null, null, null, null, null, 0, null, null, null, 0.0f, null, null, 0.0f, 0.0f, 0.0f, 0.0f, false, 0, 0, null, false, 0L, null, false, null, null, null, 0, 0, 0, false, null, null, null, false, 0.0f, false, null, null, null, null, false, null, null, false, false, false, false, 0.0f, 0, false, null, null, null, null, null, null, false, null, null, false, -4033, -1, -1, 15);
        ((kotlinx.coroutines.flow.MutableStateFlow) mutableStateFlow).setValue(dynamicPlayerUiStateCopy$default);
        // This reads the state just written above, and the cutoff compares the raw position j, not
        // the remaining time, against the limit.
        if (((DynamicPlayerUiState) ((kotlinx.coroutines.flow.MutableStateFlow) this.viewModel._uiState).getValue()).isFreeTierPreview && j >= DynamicPlayerViewModel.FREE_PREVIEW_LIMIT_MS) {
            this.viewModel.previewConsumed = true;
            ((AudioPlayer) this.viewModel.player).playbackEngine.pause();
            kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow2 = this.viewModel._uiState;
            DynamicPlayerUiState dynamicPlayerUiState2 = (DynamicPlayerUiState) ((kotlinx.coroutines.flow.MutableStateFlow) this.viewModel._uiState).getValue();
            // Only the playback state is replaced, set to PREVIEW_CUTOFF; the timing fields
            // written a moment earlier are kept.
            DynamicPlayerUiState dynamicPlayerUiStateCopy$default2 = DynamicPlayerUiState.copy$default(dynamicPlayerUiState2, PlaybackState.PREVIEW_CUTOFF, false, 0L, 0L, 0.0f, null, null, null, null, null, 0.0f, 0, 0, null, null, null, null, false, false, false, false, null, false, 0, null, null, null, null, null, null, 0, null, null, null, 0.0f, null, null, 0.0f, 0.0f, 0.0f, 0.0f, false, 0, 0, null, false, 0L, null, false, null, null, null, 0, 0, 0, false, null, null, null, false, 0.0f, false, null, null, null, null, false, null, null, false, false, false, false, 0.0f, 0, false, null, null, null, null, null, null, false, null, null, false, -17, -1, -1, 15);
            ((kotlinx.coroutines.flow.MutableStateFlow) mutableStateFlow2).setValue(dynamicPlayerUiStateCopy$default2);
            // The allowance refresh runs as its own coroutine in viewModelScope, so this collector
            // returns without waiting for it.
            kotlinx.coroutines.BuildersKt.launch$default(androidx.lifecycle.ViewModelKt.getViewModelScope(this.viewModel), null, null, new ListeningAllowanceRefresher(this.viewModel, null), 3, null);
        }
        OnboardingRevealTrigger onboardingRevealTrigger = this.viewModel.onboardingRevealTrigger;
        if (onboardingRevealTrigger != null) {
            int i = (int) j;
            int i2 = (int) j2;
            // The reveal fires at most once per trigger: it needs stage 4, no skip, no earlier
            // trigger and a positive total, and triggered is set before any side effect.
            if (onboardingRevealTrigger.stage == 4 && !onboardingRevealTrigger.skipped && !onboardingRevealTrigger.triggered && i2 > 0) {
                // Reveal once the position is between the halfway point and 3 s after it
                int i3 = (int) (i2 * 0.5f);
                // With a total of 600000 ms, i3 is 300000, so positions 300000 through 303000
                // inclusive reveal; a jump from 299000 straight to 304000 never lands in the
                // window.
                if (i >= i3 && i <= i3 + 3000) {
                    onboardingRevealTrigger.triggered = true;
                    ((VolumeControls) this.viewModel.volumeControls).revealFor(15000L);
                    // Records in the app preferences that the auto-reveal happened; apply writes
                    // asynchronously.
                    this.viewModel.appContext.getSharedPreferences("dalsatro_prefs", 0).edit()
                            .putBoolean("onboarding_auto_reveal_experienced", true).apply();
                }
            }
        }
        // Completion is forced only past total plus 30000 ms, and only for a session this view
        // model started that has actually played; a total of 600000 triggers at position 630001
        // but not at 630000.
        if (j2 > 0 && j > j2 + 30000 && this.viewModel.playbackEverStarted && this.viewModel.sessionStartedByThisVm) {
            Log.w("DynamicPlayerVM", TextBuilders.newBuilderLongPair(j, "RP-17: Journey exceeded duration + 30000ms buffer (position=", ", total=").append(j2).append(") — forcing completion").toString());
            ((AudioPlayer) this.viewModel.player).complete();
        }
        return Unit.INSTANCE;
    }
}
