package solo

import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardViewModel

/** Whether the user has recorded the takes solo mode needs. */
fun hasEnoughSoloTakes(playableTakes: Int): Boolean = playableTakes >= JourneyCreationWizardViewModel.SOLO_MIN_TAKES
