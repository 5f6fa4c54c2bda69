/*
 * Turns each NuggetPipelineProgress update into new progress fields on the
 * DynamicPlayerViewModel's UI state. From the counts it derives a ready fraction, a status line
 * and an estimate of the time left, and writes them into a copy of the current state. It can then
 * move the playback status from ASSEMBLING to INITIALIZED once the pipeline is far enough along
 * and the audio player reports READY. The reads of _uiState run in sequence, so each later check
 * sees the value written just before it.
 */
package app.journey.ui;

import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel;

import app.audio4.LogFormatter;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.pipeline.NuggetPipelineProgress;
import app.recording.AudioPlayer;
import app.recording.PlaybackState;
import app.ui.model.DynamicPlayerUiState;
import app.ui.model.PlaybackStatus;
import app.util4.AppHelpers;

public final class DynamicPlayerProgressCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object argument;
    public final DynamicPlayerViewModel viewModel;

    public DynamicPlayerProgressCollector(DynamicPlayerViewModel dynamicPlayerViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = dynamicPlayerViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DynamicPlayerProgressCollector dynamicPlayerProgressCollector = new DynamicPlayerProgressCollector(this.viewModel, continuation);
        dynamicPlayerProgressCollector.argument = obj;
        return dynamicPlayerProgressCollector;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Builds a fresh instance that holds obj and runs its body at once. The body has no
        // suspension point, so the state is already updated when Unit is returned.
        DynamicPlayerProgressCollector dynamicPlayerProgressCollector = (DynamicPlayerProgressCollector) create((NuggetPipelineProgress) obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        dynamicPlayerProgressCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String str;
        DynamicPlayerUiState updatedState;
        NuggetPipelineProgress progress = (NuggetPipelineProgress) this.argument;
        int nuggetsTotal = progress.nuggetsTotal;
        // When the total is zero or less, nothing is written, and the division below never runs on
        // zero.
        if (nuggetsTotal > 0) {
            // Uses float division, so 3 ready out of 12 gives 0.25.
            float readyFraction = (float) progress.nuggetsReady / nuggetsTotal;
            // The status text is chosen in priority order: complete first, then staggered-ready
            // while still ASSEMBLING, then staggered-ready with a ready/total count, then nothing
            // ready yet, then a cycle count such as 3/12.
            if (progress.isComplete) {
                str = AppHelpers.journeyReadyText;
            } else if (progress.isStaggeredReady && ((DynamicPlayerUiState) ((MutableStateFlow) this.viewModel._uiState).getValue()).playbackStatus == PlaybackStatus.ASSEMBLING) {
                str = AppHelpers.almostReadyText;
            } else if (progress.isStaggeredReady) {
                str = AppHelpers.optimisingText + " (" + progress.nuggetsReady + "/" + progress.nuggetsTotal + ")";
            } else if (progress.nuggetsReady == 0) {
                str = AppHelpers.calibratingSignalText;
            } else {
                str = "Preparing your journey... (" + progress.nuggetsReady + "/" + progress.nuggetsTotal + " cycles)";
            }
            String str2 = str;
            String str3 = "";
            // The time estimate is built only while the pipeline is neither complete nor
            // staggered-ready, at least one nugget is ready and some render time has been
            // recorded. In every other case the text stays empty.
            if (!progress.isComplete && !progress.isStaggeredReady && progress.nuggetsReady > 0 && progress.totalRenderTimeMs > 0L) {
                // Average render time per ready nugget, projected onto the nuggets still pending
                float totalWeightMs = ((float) progress.totalRenderTimeMs) / progress.nuggetsReady;
                // The cast truncates to whole seconds. For example, 6000 ms over 3 ready nuggets
                // is 2000 ms each, times 9 pending is 18000 ms, which gives 18.
                int nuggetsTotal2 = (int) (totalWeightMs * (progress.nuggetsTotal - progress.nuggetsReady) / 1000.0f);
                // An estimate under one second, such as 0.4, truncates to 0, so it is raised to 1.
                if (nuggetsTotal2 < 1) {
                    nuggetsTotal2 = 1;
                }
                // Estimates of 60 seconds or more are split into minutes and seconds, so 125 gives
                // "2 min 5 sec". Shorter ones go through LogFormatter.joinWithInt with "~" and "
                // sec".
                str3 = nuggetsTotal2 >= 60 ? (nuggetsTotal2 / 60) + " min " + (nuggetsTotal2 % 60) + " sec" : LogFormatter.joinWithInt(nuggetsTotal2, "~", " sec");
            }
            // The assembling notice is set only while the streaming player is streaming and the
            // status is ASSEMBLING. Otherwise it is null.
            String str4 = (!this.viewModel.streamingPlayer.isStreaming || ((DynamicPlayerUiState) ((MutableStateFlow) this.viewModel._uiState).getValue()).playbackStatus != PlaybackStatus.ASSEMBLING) ? null : "Preparing full journey audio\u2026";
            StateFlow mutableUiStateFlow = this.viewModel._uiState;
            // The copy carries the ready fraction, the ready and total counts, the cache hits, the
            // completion flag, the status text, the time estimate and the assembling notice.
            updatedState = DynamicPlayerUiState.copy$default((DynamicPlayerUiState) ((MutableStateFlow) this.viewModel._uiState).getValue(), null, false, 0L, 0L, 0.0f, null, null, null, null, null, 0.0f, 0, 0, null, null, null, null, false, false, false, false, null, false, 0, null, null, null, null, null, null, 0, null, null, null, 0.0f, null, null, 0.0f, 0.0f, 0.0f, 0.0f, false, 0, 0, null, false, 0L, null, false, null, null, Float.valueOf(readyFraction), progress.nuggetsReady, progress.nuggetsTotal, progress.cacheHits, progress.isComplete, str2, str3, null, false, 0.0f, false, null, str4, null, null, false, null, null, false, false, false, false, 0.0f, 0, false, null, null, null, null, null, null, false, null, null, false, -1, 100663295, -66, 15);
            ((MutableStateFlow) mutableUiStateFlow).setValue(updatedState);
            // Reads the state that was just written. When the pipeline is staggered-ready, the
            // status is still ASSEMBLING and the player's playback state is READY, the status
            // moves to INITIALIZED.
            if (progress.isStaggeredReady && ((DynamicPlayerUiState) ((MutableStateFlow) this.viewModel._uiState).getValue()).playbackStatus == PlaybackStatus.ASSEMBLING && ((MutableStateFlow) ((AudioPlayer) this.viewModel.player).state().playbackState).getValue() == PlaybackState.READY) {
                StateFlow mutableUiStateFlow2 = this.viewModel._uiState;
                updatedState = DynamicPlayerUiState.copy$default((DynamicPlayerUiState) ((MutableStateFlow) this.viewModel._uiState).getValue(), PlaybackStatus.INITIALIZED, false, 0L, 0L, 0.0f, null, null, null, null, null, 0.0f, 0, 0, null, null, null, null, false, false, false, false, null, false, 0, null, null, null, null, null, null, 0, null, null, null, 0.0f, null, null, 0.0f, 0.0f, 0.0f, 0.0f, false, 0, 0, null, false, 0L, null, false, null, null, null, 0, 0, 0, false, null, null, null, false, 0.0f, false, null, null, null, null, false, null, null, false, false, false, false, 0.0f, 0, false, null, null, null, null, null, null, false, null, null, false, -17, -1, -1, 15);
                ((MutableStateFlow) mutableUiStateFlow2).setValue(updatedState);
            }
            // Does the same move for a completed pipeline. If the block above has already changed
            // the status, this check no longer matches.
            if (progress.isComplete && ((DynamicPlayerUiState) ((MutableStateFlow) this.viewModel._uiState).getValue()).playbackStatus == PlaybackStatus.ASSEMBLING && ((MutableStateFlow) ((AudioPlayer) this.viewModel.player).state().playbackState).getValue() == PlaybackState.READY) {
                StateFlow mutableUiStateFlow3 = this.viewModel._uiState;
                updatedState = DynamicPlayerUiState.copy$default((DynamicPlayerUiState) ((MutableStateFlow) this.viewModel._uiState).getValue(), PlaybackStatus.INITIALIZED, false, 0L, 0L, 0.0f, null, null, null, null, null, 0.0f, 0, 0, null, null, null, null, false, false, false, false, null, false, 0, null, null, null, null, null, null, 0, null, null, null, 0.0f, null, null, 0.0f, 0.0f, 0.0f, 0.0f, false, 0, 0, null, false, 0L, null, false, null, null, null, 0, 0, 0, false, null, null, null, false, 0.0f, false, null, null, null, null, false, null, null, false, false, false, false, 0.0f, 0, false, null, null, null, null, null, null, false, null, null, false, -17, -1, -1, 15);
                ((MutableStateFlow) mutableUiStateFlow3).setValue(updatedState);
            }
        }
        return Unit.INSTANCE;
    }
}
