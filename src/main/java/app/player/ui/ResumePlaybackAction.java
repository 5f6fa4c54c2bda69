/*
 * Coroutine body that restarts the item held in PlayerViewModel's currently-playing flow. It
 * converts that item to an AudioTrack and submits a single-track request to the audio service
 * orchestrator. It then seeks the engine to the saved position. With nothing to play it only logs
 * a warning, while any exception is logged and published as a "Failed to resume: " error message.
 */
package app.player.ui;

import android.util.Log;

import com.dalsatro.app.player.PlayerViewModel;

import app.audio.playback.AudioEngine;
import app.audio.playback.AudioTrack;
import app.audio.playback.CryptoInstanceFactory;
import app.audio.playback.SingleModeConfig;
import app.audio4.TextBuilders;
import app.content3.PlayerContent;
import app.core.AppUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ResumePlaybackAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlayerViewModel viewModel;

    public ResumePlaybackAction(PlayerViewModel playerViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = playerViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResumePlaybackAction(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ResumePlaybackAction resumePlaybackAction = (ResumePlaybackAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        resumePlaybackAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        PlayerViewModel playerViewModel = this.viewModel;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the resume value is rethrown before any work is done.
        ResultKt.throwOnFailure(obj);
        try {
            PlayerContent playerContent = (PlayerContent) ((kotlinx.coroutines.flow.MutableStateFlow) playerViewModel._currentlyPlaying).getValue();
            // The position is read before the request is submitted; for example 45000 later seeks
            // 45 seconds in, while 0 leaves playback at the start.
            long longValue = ((Number) ((kotlinx.coroutines.flow.MutableStateFlow) playerViewModel._currentPosition).getValue()).longValue();
            // Returns early with only a warning, leaving the error flow untouched.
            if (playerContent == null) {
                Log.w("PlayerViewModel", "resumePlayback: No content to resume");
                return unit;
            }
            AudioTrack audioTrack = playerViewModel.convertToAudioTrack(playerContent);
            // A one-element track list tagged "PlayerUI", in SINGLE mode at speed 1.0.
            SingleModeConfig single = new SingleModeConfig(java.util.Collections.singletonList(audioTrack), "PlayerUI", app.audio.playback.PlaybackMode.SINGLE, 1.0f, false);
            playerViewModel.audioServiceOrchestrator.submitRequest(single);
            // Restore the last known position once the track has been handed over.
            if (longValue > 0) {
                AudioEngine audioEngine = playerViewModel.audioServiceOrchestrator.audioEngine;
                // With no engine the seek is skipped without raising an error.
                if (audioEngine != null) {
                    audioEngine.seekTo(longValue);
                }
            }
        } catch (Exception e) {
            // Logged with its stack trace; the user sees "Failed to resume: " joined to the
            // exception message.
            Log.e("PlayerViewModel", "Error resuming playback", e);
            ((kotlinx.coroutines.flow.MutableStateFlow) playerViewModel._errorMessage).setValue(TextBuilders.concatPair("Failed to resume: ", e.getMessage()));
        }
        return unit;
    }
}
