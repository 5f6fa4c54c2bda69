/*
 * Acts as a one-argument callback whose behaviour is picked by dispatchMode, casting the stored
 * target and the argument to the types that mode expects. Mode 4 returns whatever onTrackClick
 * gives, and every other handled mode returns Unit. An unhandled mode throws through error, and if
 * the mode, target and argument types do not match, the call fails with a cast exception.
 */
package app.ui2

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.billing.Failed
import app.billing.StripeBillingProvider
import app.ui.model.ConflictExplanation
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.ReminderActivity
import com.dalsatro.app.journey.ui.android.SessionSummaryViewModel
import ui.particles.ModePickerState

class EventRouter(
    private val target: Any?,
    private val dispatchMode: Int
) :
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any {
        when (dispatchMode) {
            1 -> {
                (target as FocusActivity).onBottomNavTabSelected(p1 as String)
                return Unit
            }
            2 -> {
                // Mode 2 wraps the message in a Failed billing result and completes the provider's
                // pending job with it. If no job is active, nothing happens.
                val result = Failed(p1 as String)
                (target as StripeBillingProvider).activeJob?.complete(result)
                return Unit
            }
            4 -> return ReminderActivity.onTrackClick(target as ReminderActivity, p1 as Int)
            6 -> {
                val graphicsLayer = p1 as GraphicsLayerScope
                @Suppress("UNCHECKED_CAST")
                val animatable = target as Animatable<Float, *>
                // Both axes read the same animated value, so the scaling stays uniform.
                graphicsLayer.scaleX = animatable.value
                graphicsLayer.scaleY = animatable.value
                return Unit
            }
            7 -> {
                val viewModel = target as SessionSummaryViewModel
                val openingMessage = p1 as String
                // The state is replaced with a copy so that observers see a new value. A blank or
                // whitespace-only message falls back to a string resource.
                viewModel._uiState.value = viewModel._uiState.value.copy(
                    celebrationMessage = if (openingMessage.isBlank()) {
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
                semantics.contentDescription =
                    "Feature conflict: ${explanation.currentFeatureName} and ${explanation.requestedFeatureName}"
                return Unit
            }
            9 -> {
                (target as ModePickerState).isVisible = true
                return Unit
            }
            // Modes 0, 3, 5, 10, 11 and the audio-focus modes have no caller (README "Files left out").
            else -> error("EventRouter: no handler for dispatchMode " + dispatchMode)
        }
    }
}
