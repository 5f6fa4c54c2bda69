/*
 * Sets the nudge style in the current user's program settings, keeping the other copied fields,
 * and reports any failure as an error message on the view model rather than throwing.
 */
package app.myprogram.ui

import app.focus.settings.NudgeStyle
import app.focus.settings.ProgramSettings
import com.dalsatro.app.myprogram.MyProgramViewModel

suspend fun updateNudgeStyleJob(viewModel: MyProgramViewModel, nudgeStyle: NudgeStyle) {
  try {
    viewModel.repository.updateSettings(viewModel.userId) { it.copy(nudgeStyle = nudgeStyle) }
  } catch (e: Exception) {
    viewModel._errorMessage.value = "Failed to update nudge style: ${e.message}"
  }
}
