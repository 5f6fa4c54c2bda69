/*
 * Renders one lazy-list section picked by an integer kind, with untyped arguments cast to what
 * that branch needs. Kind 0 draws a localized "Clean up" card around MiniPlayerContent. Every
 * other kind draws the instant-play section from a journey model and home UI state.
 */
package app.progress.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.flow.StorageScreenState
import app.i18n.CatalogLoader
import app.journey.ui.EventActionLambda
import app.journey.ui.instantPlaySection
import app.recording.ui.ClickHandler2
import app.ui.model.JourneyHomeUiState
import app.ui.model.JumpBackInUiModel

@Composable
private fun LazyItemScope.ScreenSectionItem(kind: Int, first: Any, second: Any, flag: Boolean, action: Any) {
    // Only 0 is matched, so any other value, negative or unknown, goes to the journey branch.
    when (kind) {
        0 -> {
            SectionCard(CatalogLoader.localize("Clean up")) {
            // Callers must pass arguments that match the chosen kind. A mismatched type makes
            // these unchecked casts throw ClassCastException, or fail later when the lambda is
            // invoked.
            val storageState = first as StorageScreenState
            val onCleanOrphans = second as () -> Unit
            val onClean = action as () -> Unit
            MiniPlayerContent(storageState, onCleanOrphans, flag, onClean)
        }
        }
        else -> {
            val journey = first as JumpBackInUiModel
            val uiState = second as JourneyHomeUiState
            // The one action lambda feeds all six callbacks below. Each wrapper tags it with its
            // own integer code so the receiver can tell the events apart.
            val onOpenSettings = action as (Any?) -> Unit
            // Each wrapper is remembered and keyed on the action, so it is rebuilt only when a
            // different action instance arrives.
            instantPlaySection(
                            soundscapeId = journey.soundscapeTrackId, soundscapeName = journey.soundscapeName,
                            availableSoundscapes = uiState.availableSoundscapes, isPl = uiState.instantPlaySessionActive,
                            savedJourneys = uiState.savedJourneys, favoriteId = journey.favoriteId,
                            contentPaddingTop = flag, onSelectSoundscape = remember(onOpenSettings) { EventActionLambda(onOpenSettings, 14) }, onTogglePlayMode = remember(onOpenSettings) { EventActionLambda(onOpenSettings, 15) },
                            onTogglePlay = remember(onOpenSettings) { EventActionLambda(onOpenSettings, 16) }, onPlayFavoriteJourney = remember(onOpenSettings) { ClickHandler2(onOpenSettings, 18) },
                            onLoadJourneyRecipe = remember(onOpenSettings) { ClickHandler2(onOpenSettings, 19) }, onUpdateJourneyName = remember(onOpenSettings) { ClickHandler2(onOpenSettings, 20) },
                        )
        }
    }
}
