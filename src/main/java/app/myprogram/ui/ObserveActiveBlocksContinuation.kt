/*
 * Collects the user's active focus blocks into a ViewModelCollector and stays suspended while the
 * stream keeps emitting; failures propagate to the caller.
 */
package app.myprogram.ui

import com.dalsatro.app.myprogram.MyProgramViewModel

class ObserveActiveBlocksContinuation(private val viewModel: MyProgramViewModel) {

    suspend fun invoke() {
        viewModel.repository.observeActiveFocusBlocks(viewModel.userId)
            .collect(ViewModelCollector(viewModel, 2))
    }
}
