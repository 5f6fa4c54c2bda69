/*
 * Keeps the storage UI state current. It combines the mapped journey states with the repository
 * state and runs StorageCoroutine2 kind 0 on every combined emission, suspending for as long as
 * the combined flow runs.
 */
package app.storage

import affirmations.MappingJourneyFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

class DownloadSyncCoroutine(private val store: StorageManagementStore) {
    suspend operator fun invoke() {
        val manager = store.journeyDownloadManager
        val journeyStates = MappingJourneyFlow(manager.journeyRepository.state, manager)
        combine(
            journeyStates,
            store.journeyRepository.state,
            StorageCoroutine2(store, 0)::invoke,
        ).collect()
    }
}
