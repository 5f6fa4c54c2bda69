/*
 * Keeps the slot list live by mapping each emission of ready blends from the DAO to slots and
 * passing them to onSlotsLoaded.
 */
package app.flow

import com.dalsatro.app.storage.StorageManagementViewModel
import kotlinx.coroutines.flow.map

class ObserveReadyBlendsJob(private val viewModel: StorageManagementViewModel) {

    suspend fun execute() {
        val slots = viewModel.slots
        // collect suspends until the flow ends or the calling coroutine is cancelled.
        slots.favoriteJourneyDao.observeReadyBlends()
            .map { favorites -> slots.toSlots(favorites) }
            .collect { storageSlots -> viewModel.onSlotsLoaded(storageSlots) }
    }
}
