package com.dalsatro.app.storage

import android.app.Application
import android.text.format.Formatter
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.flow.OpenBackupEvent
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

/**
 * Screen model for storage usage and cleanup. Each action reloads the audit afterwards, so the
 * byte figures always come from a fresh snapshot rather than being adjusted by hand.
 */
@HiltViewModel
class StorageManagementViewModel @Inject constructor(
    application: Application,
    private val auditor: StorageAuditor,
    private val cleaner: StorageCleaner,
    private val slots: FavoriteBlendStorage,
    internal val guard: PlaybackStatusFormatter
) : AndroidViewModel(application) {

    private val _state = MutableStateFlow(
        StorageScreenState(true, 0L, 0L, 0L, 0L, 0L, 0, 0L, 0L, "", 0, emptyList(), null)
    )
    val state: StateFlow<StorageScreenState> = _state.asStateFlow()

    /**
     * Events sent with tryEmit while nothing collects are dropped, because a SharedFlow with no
     * subscribers keeps no replay. The buffer of 4 only absorbs bursts while a collector is slow.
     */
    private val _events = MutableSharedFlow<Any>(extraBufferCapacity = 4)
    val events: SharedFlow<Any> = _events.asSharedFlow()

    init {
        viewModelScope.launch {
            // This runs for the life of viewModelScope, so slotsUsed follows the store on its own
            // and refresh never writes it.
            slots.observeCount().collect { storedCount ->
                _state.update { it.copy(slotsUsed = storedCount) }
            }
        }
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            _state.update { it.copy(loading = true, busyReason = null) }
            val report = auditor.snapshot()
            _state.update {
                it.copy(
                    loading = false,
                    busyReason = null,
                    appBytes = report.app,
                    freeBytes = report.free,
                    recordingsBytes = report.recordings,
                    downloadedBytes = report.downloaded,
                    nuggetCacheBytes = report.nuggetCache,
                    garbageBytes = report.garbage,
                    garbageSummary = report.garbageSummary,
                    danglingRecordings = report.danglingRecordings
                )
            }
        }
    }

    fun cleanUp() {
        viewModelScope.launch {
            _state.update { it.copy(loading = true, busyReason = null) }
            // The sweep results are added together and shown as a file size, so each sweep must
            // return the bytes it freed, or 0.
            var freed = 0L
            freed += cleaner.sweepAudioPlayerCache()
            freed += cleaner.sweepNonActiveViewModelCaches(auditor.liveSessionScopes())
            freed += cleaner.sweepOrphanedReceiverCaptureCache(guard.isListening())
            freed += cleaner.sweepSelfOwnedPrivatePlaylists()
            freed += cleaner.sweepJourneyStagedFiles()
            toast("Cache cleaned up: ${Formatter.formatShortFileSize(getApplication<Application>(), freed)}")
            // loading stays true from the update above until refresh's own snapshot lands, because
            // refresh sets it again and clears it only after auditing.
            refresh()
        }
    }

    fun clearJourneyCache() {
        viewModelScope.launch {
            _state.update { it.copy(loading = true, busyReason = null) }
            cleaner.clearAllJourneyCache()
            toast("Journey cache cleared.")
            refresh()
        }
    }

    fun deleteAllSlots() {
        // Unlike the cache actions, this does not set loading first, so the screen stays
        // interactive while slots are deleted.
        viewModelScope.launch {
            slots.clearAll()
            toast("All My Playlists cleared")
            refresh()
        }
    }

    fun deleteSlot(favoriteId: Long) {
        viewModelScope.launch {
            slots.delete(favoriteId)
            toast("Favorite playlist removed")
            refresh()
        }
    }

    fun openBackup() {
        _events.tryEmit(OpenBackupEvent)
    }

    fun openMyRecordings() {
        _events.tryEmit(OpenMyRecordingsEvent)
    }

    /** Shows the message as a toast on the main thread. */
    fun toast(message: String) {
        // Toast needs the main thread. Because this is launched rather than called directly, the
        // toast may show after the following refresh has begun.
        viewModelScope.launch(Dispatchers.Main) {
            Toast.makeText(getApplication<Application>(), message, Toast.LENGTH_SHORT).show()
        }
    }
}
