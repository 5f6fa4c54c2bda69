package app.journey.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import app.journey3.CrrfRole
import app.journey3.JourneyPhase
import app.pipeline.SessionSettings

/**
 * The dynamic player's per-frame journey state. While playing, each frame copies the session's
 * phase, call/response role and elapsed time from [sessionSettings] into it; without settings it
 * keeps its starting values.
 */
@Composable
internal fun rememberRealtimeJourneyState(sessionSettings: SessionSettings?, isPlaying: Boolean): ControlPanelState {
    val state = remember { ControlPanelState() }
    LaunchedEffect(sessionSettings, isPlaying) {
        if (sessionSettings == null || !isPlaying) return@LaunchedEffect
        while (true) {
            withFrameNanos { frameNanos ->
                state.lastNanos = frameNanos
                state.phase = sessionSettings.journeyPhase.value as JourneyPhase
                state.callType = sessionSettings.crrfRole.value as CrrfRole
                state.elapsed = sessionSettings.elapsedMs.longValue
            }
        }
    }
    return state
}
