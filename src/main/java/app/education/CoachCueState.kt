package app.education

import android.content.Context
import app.engagement.EngagementInAppGate
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds the state of the coach-mark cues.
 */
class CoachCueState(
    progress: EducationProgressRepository,
    context: Context,
    engagementInAppGate: EngagementInAppGate,
) {
    val showing = MutableStateFlow(false)
    val activeCue = MutableStateFlow<EducationCue?>(null)
    /**
     * Holds up to 4 unconsumed events beyond subscribers before emit suspends.
     */
    private val events = MutableSharedFlow<Unit>(extraBufferCapacity = 4)

    /** The Dalsatro tab was opened: an event for the cue collectors. */
    fun onDalsatroTabOpened() {
        events.tryEmit(Unit)
    }
}
