package app.ui2

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.audio.playback.AudioEngine
import app.audio.playback.AudioFocusState
import app.billing.FailedResult
import app.billing.StripeBillingProvider
import app.education.ui.DisposableCleanup
import app.hybrid.render.AnimationController
import app.hybrid.render.BitmapParticleRenderer
import app.ui.model.ConflictExplanation
import com.dalsatro.app.AlarmActivity
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.LongFormPlayerActivity
import com.dalsatro.app.ReminderActivity
import com.dalsatro.app.VoiceMessagePlayerActivity
import com.dalsatro.app.journey.ui.android.SessionSummaryViewModel
import kotlinx.coroutines.flow.update
import ui.particles.ModePickerState

/**
 * dispatchMode picks the handler; target and p1 must match the types that branch casts to, or a
 * ClassCastException is thrown.
 */
class EventRouter(
    private val target: Any?,
    private val dispatchMode: Int
) :
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any {
        when (dispatchMode) {
            0 -> return AlarmActivity.onAlarmDeleteRequested(target as AlarmActivity, p1 as Alarm)
            1 -> {
                (target as FocusActivity).onBottomNavTabSelected(p1 as String)
                return Unit
            }
            2 -> {
                val result = FailedResult(p1 as String)
                (target as StripeBillingProvider).activeJob?.L(result)
                return Unit
            }
            3 -> return LongFormPlayerActivity.onTrackSelected(target as LongFormPlayerActivity, p1 as Int)
            4 -> return ReminderActivity.onTrackClick(target as ReminderActivity, p1 as Int)
            5 -> return VoiceMessagePlayerActivity.onTrackSelected(target as VoiceMessagePlayerActivity, p1 as Int)
            6 -> {
                val graphicsLayer = p1 as GraphicsLayerScope
                @Suppress("UNCHECKED_CAST")
                val animatable = target as Animatable<Float, *>
                // Both axes read the same animated value, so the scale stays uniform.
                graphicsLayer.scaleX = animatable.value
                graphicsLayer.scaleY = animatable.value
                return Unit
            }
            7 -> {
                val viewModel = target as SessionSummaryViewModel
                val openingMessage = p1 as String
                viewModel._uiState.value = viewModel._uiState.value.copy(
                    celebrationMessage = if (openingMessage.isBlank()) {
                        // A blank opening message falls back to a string resource from the app
                        // context.
                        viewModel.appContext.getString(2131953171)
                    } else {
                        openingMessage
                    }
                )
                return Unit
            }
            8 -> {
                val semantics = p1 as SemanticsPropertyReceiver
                val explanation = target as ConflictExplanation
                // Gives the conflict card an accessibility description naming both features.
                semantics.contentDescription =
                    "Feature conflict: ${explanation.currentFeatureName} and ${explanation.requestedFeatureName}"
                return Unit
            }
            9 -> {
                (target as ModePickerState).isVisible.value = true
                return Unit
            }
            // Modes 10 and 11 return a DisposableCleanup built on the target instead of Unit.
            10 -> return DisposableCleanup(target as AnimationController, 3)
            11 -> return DisposableCleanup(target as BitmapParticleRenderer, 4)
            else -> {
                // Any dispatchMode other than 0 to 11 expects an audio focus change.
                p1 as AudioFocusState
                when (p1) {
                    AudioFocusState.GAIN -> {
                        val engine = target as AudioEngine
                        engine.stateFlow.update { it.copy(audioFocusState = AudioFocusState.GAIN) }
                        // On regaining focus, playback resumes only if it is paused and the focus
                        // manager asks for it.
                        if (engine.stateFlow.value.isPaused && engine.audioFocusManager.shouldResumeOnGain) {
                            engine.resume()
                        }
                        val player = engine.player
                        if (player != null) {
                            // Restores the full volume scale, undoing the 0.3 duck from
                            // LOSS_TRANSIENT_CAN_DUCK.
                            player.setVolume(engine.stateFlow.value.volumeScale, engine.stateFlow.value.volumeScale)
                        }
                    }
                    AudioFocusState.LOSS -> {
                        val engine = target as AudioEngine
                        engine.stateFlow.update { it.copy(audioFocusState = AudioFocusState.LOSS) }
                        // Permanent loss stops playback and gives up focus, while transient loss
                        // only pauses.
                        engine.stop()
                        engine.audioFocusManager.abandonFocus()
                    }
                    AudioFocusState.LOSS_TRANSIENT -> {
                        val engine = target as AudioEngine
                        engine.stateFlow.update { it.copy(audioFocusState = AudioFocusState.LOSS_TRANSIENT) }
                        if (engine.stateFlow.value.isPlaying) {
                            engine.pause()
                        }
                    }
                    AudioFocusState.LOSS_TRANSIENT_CAN_DUCK -> {
                        val engine = target as AudioEngine
                        engine.stateFlow.update { it.copy(audioFocusState = AudioFocusState.LOSS_TRANSIENT_CAN_DUCK) }
                        val player = engine.player
                        if (player != null) {
                            // Ducks to 30% of the current scale, so 0.8 becomes 0.24; the stored
                            // scale stays unchanged for GAIN to restore.
                            player.setVolume(engine.stateFlow.value.volumeScale * 0.3f, engine.stateFlow.value.volumeScale * 0.3f)
                        }
                    }
                    AudioFocusState.NONE -> {
                    }
                }
                return Unit
            }
        }
    }
}
