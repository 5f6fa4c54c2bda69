/*
 * Collects the audio service orchestrator's state flow, handing each emitted state to a
 * PlayerEventHandler built from the activity and 0.
 */
package app.ui2

import com.dalsatro.app.LongFormPlayerActivity
import kotlinx.coroutines.CoroutineScope

class AudioOrchestratorCollector(private val activity: LongFormPlayerActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.audioServiceOrchestrator.state.collect(PlayerEventHandler(activity, 0))
    }
}
