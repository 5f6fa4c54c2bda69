/*
 * Collects snoozes into a ViewModelCollector, passing the clock reading taken at the call as the
 * query's current time.
 */
package app.myprogram.ui

import com.dalsatro.app.myprogram.MyProgramViewModel

class ObserveActiveSnoozesContinuation(private val viewModel: MyProgramViewModel) {

    suspend fun invoke() {
        viewModel.repository.observeActiveSnoozes(viewModel.userId, System.currentTimeMillis())
            .collect(ViewModelCollector(viewModel, 1))
    }
}
