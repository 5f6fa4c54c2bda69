package app.settings.actions

import app.privacy.LocalDataCounter
import com.dalsatro.app.settings.NewSettingsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/** Loads the local data inventory and stores it in the UI state. */
internal class DataDeletionStateAction(private val viewModel: NewSettingsViewModel) {
    internal suspend fun invoke() {
        val inventory = withContext(Dispatchers.IO) { LocalDataCounter(viewModel.dataDeletionManager).count() }
        // Both fields change in one atomic update, so observers never see loaded set to true
        // alongside a stale inventory.
        viewModel._uiState.update { it.copy(erasureInventory = inventory, erasureInventoryLoaded = true) }
    }
}
