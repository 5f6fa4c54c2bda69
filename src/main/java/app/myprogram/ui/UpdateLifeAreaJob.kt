/*
 * Updates the life area identified by areaId in the current user's program settings, passing an
 * ItemCountUpdater as the repository's transform; any exception becomes an error message on the
 * view model.
 */
package app.myprogram.ui

import app.focus.settings.LifeArea
import app.focus.settings.ProgramSettings
import com.dalsatro.app.myprogram.MyProgramViewModel

suspend fun updateLifeAreaJob(viewModel: MyProgramViewModel, areaId: Int, area: LifeArea) {
  try {
    // The cast lets the updater stand as the settings-to-settings function that updateSettings
    // takes.
    @Suppress("UNCHECKED_CAST")
    viewModel.repository.updateSettings(viewModel.userId, ItemCountUpdater(area, areaId) as (ProgramSettings) -> ProgramSettings)
  } catch (e: Exception) {
    viewModel._errorMessage.value = "Failed to update life area: ${e.message}"
  }
}
