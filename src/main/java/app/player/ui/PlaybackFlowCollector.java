/*
 * Mirrors values from playback flows into UnifiedPlaybackViewModel state flows, one collector per
 * flow, with kind choosing the branch. Speed, repeat mode and shuffle values are copied as they
 * arrive. Each audio-state update sets the current position and derives a PlaybackState. It then
 * calls next() when playing with repeat off has reached the current content's bookmark position.
 */
package app.player.ui;

import com.dalsatro.app.player.UnifiedPlaybackViewModel;

import app.audio.playback.AudioState;
import app.content3.PlayerContent;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class PlaybackFlowCollector implements FlowCollector {
    // Selects which engine flow this collector mirrors into the view model.
    public final int kind;
    public final UnifiedPlaybackViewModel viewModel;

    /**
     * kind must match the element type of the collected flow, or the cast in emit throws
     * ClassCastException.
     */
    public PlaybackFlowCollector(UnifiedPlaybackViewModel unifiedPlaybackViewModel, int i) {
        this.kind = i;
        this.viewModel = unifiedPlaybackViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        PlaybackState playbackState;
        // kind 0 expects a Number for speed, 1 a RepeatMode, 2 a Boolean for shuffle. Any other
        // kind expects an AudioState.
        switch (this.kind) {
            case 0:
                // Any Number is accepted and narrowed to float before it is boxed into the flow.
                float floatValue = ((Number) obj).floatValue();
                kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow2 = (kotlinx.coroutines.flow.MutableStateFlow) this.viewModel._playbackSpeed;
                mutableStateFlow2.getClass();
                mutableStateFlow2.setValue(new Float(floatValue));
                return Unit.INSTANCE;
            case 1:
                RepeatMode repeatMode22 = (RepeatMode) obj;
                ((kotlinx.coroutines.flow.MutableStateFlow) this.viewModel._repeatMode).setValue(repeatMode22);
                return Unit.INSTANCE;
            case 2:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow22 = (kotlinx.coroutines.flow.MutableStateFlow) this.viewModel._shuffleEnabled;
                mutableStateFlow22.getClass();
                mutableStateFlow22.setValue(new Boolean(booleanValue));
                return Unit.INSTANCE;
            default:
                AudioState audioState = (AudioState) obj;
                UnifiedPlaybackViewModel unifiedPlaybackViewModel = this.viewModel;
                ((kotlinx.coroutines.flow.MutableStateFlow) unifiedPlaybackViewModel._currentPosition).setValue(Long.valueOf(audioState.getProgressMs()));
                // Playing is checked first; a paused engine is reported as BufferingState and
                // every other case as IdleState.
                if (audioState.isPlaying()) {
                    playbackState = PlayingState.INSTANCE;
                } else if (audioState.isPaused()) {
                    playbackState = BufferingState.INSTANCE;
                } else {
                    playbackState = IdleState.INSTANCE;
                }
                ((kotlinx.coroutines.flow.MutableStateFlow) unifiedPlaybackViewModel._playbackState).setValue(playbackState);
                // The advance test below reads _playbackState back right after it was set, so it
                // reflects this update's isPlaying.
                PlayerContent playerContent = (PlayerContent) ((kotlinx.coroutines.flow.MutableStateFlow) unifiedPlaybackViewModel._currentContent).getValue();
                // With no current content there is no end to reach, so nothing advances. For
                // example, a bookmark of 30000 ms and progress of 30250 ms calls next().
                long bookmarkMs = playerContent != null ? playerContent.getBookmarkMs() : Long.MAX_VALUE;
                // Advance automatically once playback reaches the content's end with repeat off.
                if (audioState.getProgressMs() >= bookmarkMs && (((kotlinx.coroutines.flow.MutableStateFlow) unifiedPlaybackViewModel._playbackState).getValue() instanceof PlayingState) && ((kotlinx.coroutines.flow.MutableStateFlow) unifiedPlaybackViewModel._repeatMode).getValue() == RepeatMode.OFF) {
                    // Reached only when all three conditions hold; with any repeat mode other than
                    // OFF, no item is advanced here.
                    unifiedPlaybackViewModel.next();
                }
                return Unit.INSTANCE;
        }
    }
}
