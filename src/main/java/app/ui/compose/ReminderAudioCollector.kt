package app.ui.compose

import app.social.attestation.ActionCollector
import com.dalsatro.app.fragments.ReminderFragment

/**
 * Collects audio state updates for the Reminder Fragment.
 */
class ReminderAudioCollector(private val fragment: ReminderFragment) {

    /**
     * Suspends while audioState emits, handing each value to ActionCollector with selector 13.
     */
    suspend fun collect() {
        fragment.audioServiceOrchestrator.audioState.collect(ActionCollector(fragment, 13))
    }
}
