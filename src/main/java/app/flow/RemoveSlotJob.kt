/*
 * Deletes one saved journey by id, toasts the outcome and refreshes in both cases.
 */
package app.flow

import app.util.formatByteSize
import com.dalsatro.app.storage.StorageManagementViewModel

class RemoveSlotJob(
    private val viewModel: StorageManagementViewModel,
    private val journeyId: Long
) {

    suspend fun execute() {
        val freed = viewModel.slots.deleteJourneyById(journeyId)
        // A null result from deleteJourneyById is reported to the user as the journey being in
        // use.
        if (freed == null) {
            viewModel.toast("That journey is in use right now")
        } else {
            viewModel.toast("Removed · freed ${formatByteSize(freed)}")
        }
        viewModel.refresh()
    }
}
