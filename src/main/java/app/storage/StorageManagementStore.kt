/*
 * Shared state for the storage screen: the download manager and journey repository it reads from,
 * a state flow that starts with no items, zero bytes and no dialogs, and an event stream.
 */
package app.storage

import affirmations.PackComponents
import app.journey.JourneyAgreementHolder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class StorageManagementStore(
    val journeyDownloadManager: PackComponents,
    val journeyRepository: JourneyAgreementHolder,
) {
    val uiState = MutableStateFlow(StorageManagementUiState(emptyList(), 0L, 0L, false, null, false))
    val uiStateFlow = uiState.asStateFlow()

    /**
     * Up to 8 events can wait for slow collectors, after which tryEmit returns false and emit
     * suspends.
     */
    val mutableEvents = MutableSharedFlow<Any>(extraBufferCapacity = 8)

    val events = mutableEvents.asSharedFlow()
}
