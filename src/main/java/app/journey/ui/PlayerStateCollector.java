/*
 * FlowCollector with two modes chosen by kind. Mode 0 handles NuggetPipelineProgress, and any
 * other kind handles PlaybackPosition. Each emission reads the current StaticPlayerUiState from
 * the view model's _uiState, copies it with some fields replaced, and sets the copy back. The
 * playback mode also reports the position to the view model's session ledger once ledgerStarted is
 * true.
 */
package app.journey.ui;

import com.dalsatro.app.journey.ui.android.StaticJourneyPlayerViewModel;

import app.affirmation.core.CommonUtils;
import app.audio4.PlaybackPosition;
import app.pipeline.NuggetPipelineProgress;
import app.ui.model.StaticPlayerUiState;

/** Observes player flows and maps them into player UI state copies. */
public final class PlayerStateCollector implements kotlinx.coroutines.flow.FlowCollector {
    /**
     * Any value other than 0 selects the playback branch, not only 1.
     */
    public final int kind;
    public final StaticJourneyPlayerViewModel viewModel;

    public PlayerStateCollector(StaticJourneyPlayerViewModel viewModel, int i) {
        this.kind = i;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        switch (this.kind) {
            case 0:
                NuggetPipelineProgress nuggetPipelineProgress = (NuggetPipelineProgress) value;
                // Progress emissions change the state only while isRebuilding is true. Otherwise
                // they are dropped and the state is left as is.
                if (((StaticPlayerUiState) ((kotlinx.coroutines.flow.MutableStateFlow) this.viewModel._uiState).getValue()).isRebuilding) {
                    int total = nuggetPipelineProgress.nuggetsTotal;
                    // A total of zero gives 0 rather than dividing by zero. For example, 3 ready
                    // of 12 total gives 0.25.
                    float f = total > 0 ? (float) nuggetPipelineProgress.nuggetsReady / total : 0.0f;
                    kotlinx.coroutines.flow.MutableStateFlow uiState = this.viewModel._uiState;
                    // f is the only new value passed. The null and zero arguments are placeholders
                    // that the mask fills from the current state.
                    StaticPlayerUiState newState = StaticPlayerUiState.copy$default((StaticPlayerUiState) ((kotlinx.coroutines.flow.MutableStateFlow) this.viewModel._uiState).getValue(), null, 0L, 0L, 0.0f, null, null, null, null, null, 0.0f, false, f, null, null, 63487);
                    ((kotlinx.coroutines.flow.MutableStateFlow) uiState).setValue(newState);
                }
                return kotlin.Unit.INSTANCE;
            default:
                PlaybackPosition playbackPosition = (PlaybackPosition) value;
                long positionMs = playbackPosition.currentMs;
                // The floor of 1 avoids dividing by zero. An unknown or zero total is stored as 1
                // ms.
                long totalMs = CommonUtils.maxLong(playbackPosition.totalMs, 1L);
                // For example, 30000 of 120000 gives 0.25. The clamp keeps the value at 1 if the
                // position passes the total.
                float progress = CommonUtils.coerceFloat((float) positionMs / totalMs, 0.0f, 1.0f);
                kotlinx.coroutines.flow.MutableStateFlow uiState2 = this.viewModel._uiState;
                // Replaces the position, the total, the progress fraction and both formatted time
                // strings. The other fields are kept.
                StaticPlayerUiState newState2 = StaticPlayerUiState.copy$default((StaticPlayerUiState) ((kotlinx.coroutines.flow.MutableStateFlow) this.viewModel._uiState).getValue(), null, positionMs, totalMs, progress, this.viewModel.formatTime(positionMs), this.viewModel.formatTime(totalMs), null, null, null, 0.0f, false, 0.0f, null, null, 65473);
                ((kotlinx.coroutines.flow.MutableStateFlow) uiState2).setValue(newState2);
                // Ledger writes wait until the ledger has been started. Any exception from
                // recordPosition is swallowed, so the UI update above stands either way.
                if (this.viewModel.ledgerStarted) {
                    try {
                        this.viewModel.sessionLedger.recordPosition((int) positionMs);
                    } catch (Exception unused) {
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
