/*
 * Wraps the preset selector screen in the app theme and adds a bottom sheet for toggles, whose
 * visibility is local Compose state. Screen actions are routed: OpenToggles only sets the local
 * flag, and every other action goes to the fragment's view model. The sheet appears only while the
 * flag is set and the current state reports toggles as available.
 */
package app.journey.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import app.ui.model.ToggleDisplayItem
import app.ui.theme.SanctusTheme
import com.dalsatro.app.journey.ui.android.PresetSelectorFragment
import com.dalsatro.app.journey.ui.model.PresetSelectorAction

// Themed root of the preset selector screen.
@Composable
fun PresetSelectorContent(fragment: PresetSelectorFragment) {
    SanctusTheme(false) {
        PresetSelectorSheet(fragment)
    }
}

// Preset selector screen with the bottom sheet for the toggle items.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PresetSelectorSheet(fragment: PresetSelectorFragment) {
    val uiState = fragment.viewModel.uiState.collectAsState()
    // Plain remember, so the flag is not saved and resets to closed if the composition is
    // recreated.
    val showToggles = remember { mutableStateOf(false) }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Keyed on fragment, so the router lambda is rebuilt only when the fragment instance changes.
    val onScreenAction = remember(fragment) {
        { action: PresetSelectorAction ->
            if (action is PresetSelectorAction.OpenToggles) {
                showToggles.value = true
            } else {
                fragment.viewModel.onAction(action)
            }
        }
    }
    PresetSelectorScreen(uiState.value, onScreenAction)
    if (showToggles.value && uiState.value.togglesAvailable) {
        val sheetUiState = uiState.value
        // The toggle items are rebuilt each time this branch recomposes.
        val toggleItems: List<ToggleDisplayItem> = fragment.viewModel.buildToggleItems()
        val viewModel = fragment.viewModel
        // Dismissing clears the flag. If toggles become unavailable, the sheet hides but the flag
        // stays set, so it reappears when they return.
        PresetToggleSheet(
            sheetState,
            sheetUiState,
            toggleItems,
            viewModel::onAction,
            { showToggles.value = false },
        )
    }
}
