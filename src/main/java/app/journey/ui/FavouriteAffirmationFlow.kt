/*
 * Shows a one-time favourite explanation in the player UI state for four seconds, and stores the
 * shown flag first.
 */
package app.journey.ui

import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

internal suspend fun FavouriteAffirmationFlow(model: DynamicPlayerViewModel) {
    // The explanation is only shown once.
    if (model.appConfigDataStore.favouriteEducation.first()) return
    model._uiState.value = model._uiState.value.copy(
        favouriteEducationText = "❤️ Favourited! This affirmation will now appear more often in your journeys",
    )
    // The flag is set before the delay, so a cancellation during the wait still marks the text as
    // shown.
    model.appConfigDataStore.setFavouriteEducation(true)
    delay(4_000L)
    model._uiState.value = model._uiState.value.copy(favouriteEducationText = null)
}
