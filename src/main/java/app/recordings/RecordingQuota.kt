package app.recordings

import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardViewModel

/** How many recorded takes unlock what. */
object RecordingQuota {
    /** Solo mode needs at least SOLO_MIN_TAKES playable takes. */
    fun meetsSoloMinimum(takeCount: Int): Boolean = takeCount >= JourneyCreationWizardViewModel.SOLO_MIN_TAKES
}
