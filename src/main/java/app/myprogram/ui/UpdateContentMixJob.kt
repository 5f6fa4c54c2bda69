/*
 * Replaces the content mix in the current user's program settings through the repository, turning
 * any exception into an error message on the view model instead of rethrowing it.
 */
package app.myprogram.ui

import app.focus.settings.ContentMix
import app.focus.settings.ProgramSettings
import com.dalsatro.app.myprogram.MyProgramViewModel

suspend fun updateContentMixJob(viewModel: MyProgramViewModel, contentMixSettings: ContentMix) {
  try {
    viewModel.repository.updateSettings(viewModel.userId) { it.copy(contentMix = contentMixSettings) }
  } catch (e: Exception) {
    viewModel._errorMessage.value = "Failed to update content mix: ${e.message}"
  }
}
