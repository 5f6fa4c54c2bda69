/*
 * Backs the storage screen with one StorageScreenState flow and a stream of navigation events. At
 * creation it starts a job that runs for the life of the scope, observes ready blends and writes
 * the slot list through onSlotsLoaded. It also runs a first refresh, which copies a fresh audit
 * report into the state. Cleanup and delete actions are handed to job objects that receive the
 * ViewModel itself, so they can reach its internal members (cleaner, slots, guard, _state) and
 * call refresh or toast.
 */
package com.dalsatro.app.storage

import android.app.Application
import android.text.format.Formatter
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.flow.ClearAllCacheJob
import app.flow.ClearSlotsJob
import app.flow.FreeCacheJob
import app.flow.ObserveReadyBlendsJob
import app.flow.OpenBackupEvent
import app.flow.RemoveSlotJob
import app.flow.StorageSlot
import app.flow.OpenMyRecordingsEvent
import app.flow.StorageAuditor
import app.flow.StorageCleaner
import app.flow.StorageScreenState
import app.flow.FavoriteBlendStorage
import app.flow.PlaybackStatusFormatter
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class StorageManagementViewModel @Inject constructor(
    application: Application,
    private val auditor: StorageAuditor,
    internal val cleaner: StorageCleaner,
    internal val slots: FavoriteBlendStorage,
    internal val guard: PlaybackStatusFormatter
) : AndroidViewModel(application) {

    /**
     * Starts with a true flag, zero sizes and counts, an empty string, an empty list and a null,
     * so the screen shows these until the first refresh finishes.
     */
    internal val _state = MutableStateFlow(
        StorageScreenState(true, 0L, 0L, 0L, 0L, 0L, 0, 0L, 0L, "", 0, emptyList(), null)
    )
    val state: StateFlow<StorageScreenState> = _state.asStateFlow()

    /**
     * With four buffer slots, tryEmit returns at once while collectors lag. With no subscriber at
     * all, the event is simply dropped, because the flow has no replay.
     */
    private val _events = MutableSharedFlow<Any>(extraBufferCapacity = 4)
    val events: SharedFlow<Any> = _events.asSharedFlow()

    init {
        viewModelScope.launch {
            // This runs for the life of viewModelScope, so the slot list follows the store on its
            // own and refresh never writes it.
            ObserveReadyBlendsJob(this@StorageManagementViewModel).execute()
        }
        // Launched after the observer, in the same scope, so the audit and the slot stream proceed
        // independently.
        refresh()
    }

    /** The ready blend journeys as slots; the app's own bytes are their sizes summed. */
    fun onSlotsLoaded(storageSlots: List<StorageSlot>) {
        // sumOf gives 0 for an empty list. For example, slots of 100 and 250 bytes give appBytes
        // 350.
        _state.update { it.copy(slots = storageSlots, appBytes = storageSlots.sumOf { s -> s.sizeBytes }) }
    }

    fun refresh() {
        viewModelScope.launch {
            // Clears busyReason along with setting loading, so a stale busy message never shows
            // over a new audit.
            _state.update { it.copy(loading = true, busyReason = null) }
            val report = withContext(Dispatchers.IO) { auditor.audit() }
            // If audit throws, this update never runs and loading stays true.
            _state.update {
                // Groups whose lists are empty are dropped before joining. If no group has
                // entries, garbageSummary becomes the empty string.
                it.copy(
                    loading = false,
                    busyReason = null,
                    freeBytes = report.freeBytes,
                    instantPlayBytes = report.instantPlayBytes,
                    recordingsBytes = report.recordingsBytes,
                    recordingsCount = report.recordingsCount,
                    downloadedBytes = report.downloadedBytes,
                    nuggetCacheBytes = report.nuggetCacheBytes,
                    garbageBytes = report.totalGarbageBytes(),
                    // One "<count> <group>" entry per garbage group, e.g. "3 orphaned blends".
                    garbageSummary = report.garbage.entries.filter { e -> e.value.isNotEmpty() }
                        .joinToString(" · ") { e -> "${e.value.size} ${e.key}" },
                    danglingRecordings = report.danglingRecordings
                )
            }
        }
    }

    fun cleanUp() {
        // Deletes the garbage files the audit found, unless something is playing or recording.
        viewModelScope.launch { FreeCacheJob(this@StorageManagementViewModel).execute() }
    }

    fun clearJourneyCache() {
        // Prunes the nugget cache, unless something is playing or recording.
        viewModelScope.launch { ClearAllCacheJob(this@StorageManagementViewModel).execute() }
    }

    fun deleteAllSlots() {
        viewModelScope.launch { ClearSlotsJob(this@StorageManagementViewModel).execute() }
    }

    /**
     * The id is passed straight to the job, which acts on that one favorite.
     */
    fun deleteSlot(favoriteId: Long) {
        viewModelScope.launch { RemoveSlotJob(this@StorageManagementViewModel, favoriteId).execute() }
    }

    /**
     * tryEmit never suspends, so this is callable from non-suspending UI code.
     */
    fun openBackup() {
        _events.tryEmit(OpenBackupEvent)
    }

    fun openMyRecordings() {
        _events.tryEmit(OpenMyRecordingsEvent)
    }

    /** Shows the message as a toast on the main thread. */
    fun toast(message: String) {
        // Dispatching on Main lets jobs call this from a background context and still touch the UI
        // toolkit.
        viewModelScope.launch(Dispatchers.Main) {
            Toast.makeText(getApplication<Application>(), message, Toast.LENGTH_SHORT).show()
        }
    }
}
