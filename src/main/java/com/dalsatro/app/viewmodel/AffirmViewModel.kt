/*
 * Exposes the affirmation-edit slice of the shared app state to the UI and turns user actions into
 * app-state dispatches or launched work. uiState maps each AppStateManager emission to its
 * affirmationEdit value and shares it through stateIn while collectors exist. Methods such as
 * startRecording or togglePlayback dispatch actions that the manager reduces, and the UI sees the
 * result only through that mapping. Messages go through an ErrorStateHolder, exposed as
 * errorState, and both validation warnings and timed info messages write to it. Creation and
 * loading run AffirmationLoader or AffirmationCreator in viewModelScope, so clearing the ViewModel
 * cancels them.
 */
package com.dalsatro.app.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.state.AffirmationAction
import app.state.AppStateManager
import app.state.SetAffirmationEditLoading
import app.state.UpdateAffirmationPlaybackPosition
import app.state.UpdateRecordingDuration
import com.dalsatro.app.R
import app.client.config.ClientConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import app.alarm.support.ErrorSeverity
import app.alarm.support.ErrorState
import app.alarm.support.ErrorStateHolder
import app.alarm.support.ErrorView
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.state.reminders.AffirmationCreator
import app.state.reminders.AffirmationLoader
import app.state.reminders.AffirmUiState

/**
 * AffirmViewModel with direct injection and error handling.
 * Error handling via ErrorStateHolder.
 */
@HiltViewModel
class AffirmViewModel @Inject constructor(
    application: Application,
    private val clientConfig: ClientConfig,
    @JvmField val appStateManager: AppStateManager
) : AndroidViewModel(application), ErrorView {

    // Error handling helper
    private val errorStateHolder = ErrorStateHolder()

    // Public API for error handling
    val errorState: StateFlow<ErrorState?>
        get() = errorStateHolder.errors

    /**
     * Delegates to the holder, and the message reaches the UI through errorState.
     */
    override fun showError(message: String, severity: ErrorSeverity, retryAction: (() -> Unit)?, details: String?) {
        errorStateHolder.showError(message, severity, retryAction, details)
    }

    /**
     * Writes the given state straight into the holder's mutable flow, replacing any current
     * message, instead of going through the holder's showError like the four-argument overload.
     */
    fun showError(errorState: ErrorState) {
        errorStateHolder.mutableErrors.value = errorState
    }

    /**
     * Delegates to the holder, so errorState is reset for every reader at once.
     */
    override fun clearError() {
        errorStateHolder.clearError()
    }

    // Thin adapter over AppState slices
    val uiState: StateFlow<AffirmUiState> = appStateManager.appState
        .map { root ->
            root.affirmationEdit
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 5000),
            initialValue = AffirmUiState(null, null, false, 0L, false, 0L, false, null)
        )

    /**
     * Show an informational message.
     */
    private fun showSuccessMessage(message: String) {
        // Reuses the error channel with INFO severity, an empty list and true for the last
        // ErrorState argument, so info appears wherever errors are shown.
        showError(ErrorState(message, ErrorSeverity.INFO, emptyList(), true))
        // This coroutine lives in viewModelScope, so clearing the ViewModel before the delay ends
        // cancels the clear.
        viewModelScope.launch {
            // After 3000 ms, clearError removes whatever message is current then, including one
            // that replaced this info in the meantime.
            delay(3000L)
            clearError()
        }
    }

    /**
     * Create and save affirmation.
     */
    fun createAffirmation(text: String) {
        // Empty or whitespace-only text stops here with a WARNING from the string resource, and
        // nothing is launched.
        if (text.isBlank()) {
            showError(
                getApplication<Application>().getString(R.string.error_affirmation_enter_text),
                ErrorSeverity.WARNING,
                null,
                null
            )
            return
        }

        // Casts AffirmationLoader to a suspend function and invokes it with this ViewModel, the
        // text and null as its third argument.
        viewModelScope.launch {
            (AffirmationLoader(this@AffirmViewModel, text, null) as suspend () -> Unit)()
        }
    }

    /**
     * Check if user can create more affirmations.
     */
    suspend fun canCreateAffirmation(): Boolean {
        return true
    }

    /**
     * Start recording affirmation.
     */
    fun startRecording() {
        // Recording state changes only through the reducer, and uiState reflects it once the
        // manager emits.
        appStateManager.dispatch(AffirmationAction.StartRecording)
    }

    /**
     * Stop recording affirmation.
     */
    fun stopRecording() {
        appStateManager.dispatch(AffirmationAction.StopRecording)
    }

    /**
     * Save recorded audio.
     */
    fun saveRecording(fileUri: Uri, durationMs: Long, fileSizeBytes: Long) {
        showError("Recording feature not yet rebuilt", ErrorSeverity.WARNING, null, null)
    }

    /**
     * Delete active recording.
     */
    fun deleteActiveRecording() {
    }

    /**
     * Update category.
     */
    fun updateCategory(category: String) {
        showError("Category feature not yet rebuilt", ErrorSeverity.WARNING, null, null)
    }

    /**
     * Toggle favorite status.
     */
    fun toggleFavorite() {
        showError("Favorite feature not yet rebuilt", ErrorSeverity.WARNING, null, null)
    }

    /**
     * Load affirmation for editing.
     */
    fun loadAffirmation(affirmationId: String) {
        // Casts AffirmationCreator to a suspend function and invokes it with this ViewModel, the
        // id and null, cancelled with viewModelScope.
        viewModelScope.launch {
            (AffirmationCreator(this@AffirmViewModel, affirmationId, null) as suspend () -> Unit)()
        }
    }

    /**
     * Load most recent affirmation.
     */
    suspend fun loadMostRecentAffirmation(): Boolean {
        appStateManager.dispatch(SetAffirmationEditLoading())
        return false
    }

    /**
     * Update affirmation text.
     */
    fun updateAffirmationText(newText: String) {
    }

    /**
     * Start or stop playback.
     */
    fun togglePlayback() {
        appStateManager.dispatch(AffirmationAction.TogglePlayback)
    }

    /**
     * Update play progress.
     */
    fun trackPlayback() {
    }

    /**
     * Update playback position.
     */
    fun updatePlaybackPosition(positionMs: Long) {
        // The position in milliseconds is passed to the reducer unchanged.
        appStateManager.dispatch(UpdateAffirmationPlaybackPosition(positionMs))
    }

    /**
     * Update recording duration.
     */
    fun updateRecordingDuration(durationMs: Long) {
        // The duration in milliseconds is passed to the reducer unchanged.
        appStateManager.dispatch(UpdateRecordingDuration(durationMs))
    }

    /**
     * Reset play state.
     */
    fun resetPlayback() {
        // Resetting dispatches StopPlayback, the same action kind that the recording and toggle
        // methods use.
        appStateManager.dispatch(AffirmationAction.StopPlayback)
    }
}
