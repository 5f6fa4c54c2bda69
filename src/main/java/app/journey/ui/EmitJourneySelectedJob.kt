/*
 * Emits a NavigateToLanding event on _events that carries the view model's journeyId and the
 * chosen journey.
 */
package app.journey.ui

import app.journey3.JourneyConfig
import app.ui.model.NavigateToLanding
import com.dalsatro.app.journey.ui.android.PresetSelectorViewModel

internal suspend fun PresetSelectorViewModel.EmitJourneySelectedJob(journey: JourneyConfig) {
    _events.emit(NavigateToLanding(journeyId, journey))
}
