/*
 * Deletes one focus block by id through the repository's DAO, and reports any exception as an
 * error message instead of throwing it.
 */
package app.myprogram.ui

import com.dalsatro.app.myprogram.MyProgramViewModel

class DeleteFocusTimeContinuation(private val viewModel: MyProgramViewModel, private val blockId: Long) {

    suspend operator fun invoke() {
        try {
            viewModel.repository.focusBlockDao.deleteBlock(blockId)
        } catch (e: Exception) {
            viewModel._errorMessage.value = "Failed to delete focus time: ${e.message}"
        }
    }
}
