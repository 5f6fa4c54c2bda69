/*
 * Loads four content lists (favorites, reminders, voice notes and podcasts) from ContentRepository
 * on the IO dispatcher and exposes each one as a read-only StateFlow. Loading starts in init
 * through loadAllContent, which runs the four loaders one after another inside a single coroutine
 * and wraps them with the loading flag. The favorite and reminder lists are fetched with filter
 * and sort values held in their own state flows, so each setter stores the new value and then
 * reloads only that list. Every loader catches its own exception, logs it and writes a message to
 * the shared error flow.
 */
package com.dalsatro.app.player

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.content3.AffirmationFilter
import app.content3.AffirmationSortOrder
import app.content3.ContentRepository
import app.content3.Podcast
import app.content3.PodcastFilter
import app.content3.Reminder
import app.content3.ReminderFilter
import app.content3.ReminderSortOrder
import app.content3.VoiceNote
import app.content3.VoiceNoteFilter
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Every launch in this class uses ioDispatcher, so the repository calls and the state flow writes
 * run on that dispatcher.
 */
@HiltViewModel
class ContentBrowserViewModel @Inject constructor(
    private val contentRepository: ContentRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {
    
    private val _myAffirmations = MutableStateFlow<List<Reminder>>(emptyList())
    val myAffirmations: StateFlow<List<Reminder>> = _myAffirmations.asStateFlow()
    
    private val _affirmationSortOrder = MutableStateFlow(AffirmationSortOrder.NEWEST)
    val affirmationSortOrder: StateFlow<AffirmationSortOrder> = _affirmationSortOrder.asStateFlow()

    private val _affirmationFilter = MutableStateFlow(AffirmationFilter.ALL)
    val affirmationFilter: StateFlow<AffirmationFilter> = _affirmationFilter.asStateFlow()

    // Reminders
    private val _reminders = MutableStateFlow<List<Reminder>>(emptyList())
    val reminders: StateFlow<List<Reminder>> = _reminders.asStateFlow()
    
    private val _reminderSortOrder = MutableStateFlow(ReminderSortOrder.ALPHABETICAL)
    val reminderSortOrder: StateFlow<ReminderSortOrder> = _reminderSortOrder.asStateFlow()
    
    private val _reminderFilter = MutableStateFlow(ReminderFilter.ALL)
    val reminderFilter: StateFlow<ReminderFilter> = _reminderFilter.asStateFlow()

    // Voice notes
    private val _voiceNotes = MutableStateFlow<List<VoiceNote>>(emptyList())
    val voiceNotes: StateFlow<List<VoiceNote>> = _voiceNotes.asStateFlow()

    // Podcasts
    private val _podcasts = MutableStateFlow<List<Podcast>>(emptyList())
    val podcasts: StateFlow<List<Podcast>> = _podcasts.asStateFlow()

    // UI state
    @JvmField val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    @JvmField val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    companion object {
        private const val TAG = "ContentBrowserVM"
    }

    init {
        // Load all content immediately
        loadAllContent()
    }

    /**
     * Each loader catches its own exception, so one failure does not stop the later loaders. The
     * error is cleared at the start of each run. Because each failing loader overwrites the
     * message, only the last failure is kept: if reminders and podcasts both fail, the podcasts
     * message remains.
     */
    fun loadAllContent() {
        viewModelScope.launch(ioDispatcher) {
            _isLoading.value = true
            _errorMessage.value = null
            loadMyAffirmations()
            loadReminders()
            loadVoiceNotes()
            loadPodcasts()
            // Reached even when loaders fail, because no exception escapes them, so the flag does
            // not stay true after an error.
            _isLoading.value = false
        }
    }

    suspend fun loadMyAffirmations() {
        try {
            val affirmations = contentRepository.getMyFavorites(
                filter = _affirmationFilter.value,
                sortOrder = _affirmationSortOrder.value
            )
            
            // On failure this assignment is skipped, so the list keeps its previous contents
            // rather than becoming empty.
            _myAffirmations.value = affirmations
            
        } catch (e: Exception) {
            Log.e(TAG, "Error loading affirmations", e)
            _errorMessage.value = "Failed to load affirmations: ${e.message}"
        }
    }

    suspend fun loadReminders() {
        try {
            val reminders = contentRepository.getAvailableReminders(
                filter = _reminderFilter.value,
                sortOrder = _reminderSortOrder.value
            )
            
            _reminders.value = reminders
            
        } catch (e: Exception) {
            Log.e(TAG, "Error loading reminders", e)
            _errorMessage.value = "Failed to load reminders: ${e.message}"
        }
    }

    /**
     * Voice notes and podcasts are always fetched with the ALL filter, and no setter here changes
     * that.
     */
    suspend fun loadVoiceNotes() {
        try {
            val voiceNotes = contentRepository.getVoiceNotes(
                filter = VoiceNoteFilter.ALL
            )
            
            _voiceNotes.value = voiceNotes
            
        } catch (e: Exception) {
            Log.e(TAG, "Error loading voice notes", e)
            _errorMessage.value = "Failed to load voice notes: ${e.message}"
        }
    }

    suspend fun loadPodcasts() {
        try {
            val podcasts = contentRepository.getAvailablePodcasts(
                filter = PodcastFilter.ALL
            )
            
            _podcasts.value = podcasts
            
        } catch (e: Exception) {
            Log.e(TAG, "Error loading podcasts", e)
            _errorMessage.value = "Failed to load podcasts: ${e.message}"
        }
    }

    /**
     * Launches a new coroutine without cancelling one already running, so two overlapping loads
     * may finish in either order.
     */
    fun refresh() {
        loadAllContent()
    }

    fun setAffirmationFilter(filter: AffirmationFilter) {
        // The value is stored before the launch so that loadMyAffirmations reads the new filter.
        // These single-list reloads neither set the loading flag nor clear an earlier error
        // message.
        _affirmationFilter.value = filter
        viewModelScope.launch(ioDispatcher) {
            loadMyAffirmations()
        }
    }

    fun setAffirmationSortOrder(sortOrder: AffirmationSortOrder) {
        // The same order applies here: store the sort order first, then reload, so the repository
        // call receives the new value.
        _affirmationSortOrder.value = sortOrder
        viewModelScope.launch(ioDispatcher) {
            loadMyAffirmations()
        }
    }
    
    fun setReminderFilter(filter: ReminderFilter) {
        // The reminder setters follow the same pattern and reload only the reminder list, leaving
        // the other three lists unchanged.
        _reminderFilter.value = filter
        viewModelScope.launch(ioDispatcher) {
            loadReminders()
        }
    }
    
    fun setReminderSortOrder(sortOrder: ReminderSortOrder) {
        _reminderSortOrder.value = sortOrder
        viewModelScope.launch(ioDispatcher) {
            loadReminders()
        }
    }
}
