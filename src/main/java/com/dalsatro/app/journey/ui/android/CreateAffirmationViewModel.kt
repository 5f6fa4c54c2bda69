/*
 * Holds the create-affirmation form state and turns user actions into saved affirmations and
 * navigation events. onAction dispatches each action. An edit to the first-person text also
 * recomputes a second-person draft, the validation message and canSave. SaveAction runs
 * saveAffirmation, which chooses a single save or a numbered chain depending on whether a number
 * parses out of the text. Both save paths write through insertAffirmationPair, clear isSaving and
 * emit one event that the fragment turns into navigation.
 */
package com.dalsatro.app.journey.ui.android

import affirmation.UserAffirmationRepository
import app.affirmation2.AffirmationUtils
import app.journey.ui.BackEvent
import affirmationui.BackPressAction
import app.journey.ui.CreateAffirmationUiState
import app.journey.ui.NavigateToBlitzQueue
import app.journey.ui.NavigateToRecording
import app.journey.ui.PlayerAction
import affirmationui.SaveAction
import app.journey.ui.SelectCategoryAction
import app.journey.ui.UpdateTextAction
import app.journey.ui.UpdateYouTextEvent
import app.journey.ui.ViewEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.journey3.Perspective
import app.journey3.UserAffirmation
import app.affirmation.core.CommonUtils

/**
 * 🎤 CREATE AFFIRMATION VIEWMODEL
 */
@HiltViewModel
class CreateAffirmationViewModel @Inject constructor(
    private val userAffirmationRepository: UserAffirmationRepository
) : ViewModel() {

    /**
     * The form starts empty and unsavable in the autonomy_self_worth category; only updateIText
     * can set canSave to true.
     */
    private val _uiState = MutableStateFlow(
        CreateAffirmationUiState(
            iText = "",
            youText = "",
            selectedCategory = "autonomy_self_worth",
            validationError = null,
            canSave = false,
            isSaving = false
        )
    )
    val uiState = _uiState.asStateFlow()

    /**
     * extraBufferCapacity = 1 lets one event wait for a slow collector without suspending the
     * emitter; with no collector at all, emitted events are dropped rather than replayed.
     */
    internal val _events = MutableSharedFlow<ViewEvent>(extraBufferCapacity = 1)
    val events = _events.asSharedFlow()

    // ═══════════════════════════════════════════════════════════════════════
    // ACTIONS
    // ═══════════════════════════════════════════════════════════════════════

    fun onAction(action: PlayerAction) {
        when (action) {
            is UpdateTextAction -> updateIText(action.text)
            is UpdateYouTextEvent -> _uiState.value = _uiState.value.copy(youText = action.text)
            is SelectCategoryAction -> _uiState.value = _uiState.value.copy(selectedCategory = action.category)
            is SaveAction -> saveAffirmation()
            is BackPressAction -> viewModelScope.launch { _events.emit(BackEvent) }
        }
    }

    // ═══════════════════════════════════════════════════════════════════════
    // LOGIC
    // ═══════════════════════════════════════════════════════════════════════

    private fun updateIText(text: String) {
        // Text shorter than 3 characters clears the you-text instead of converting it. Any manual
        // you-text edit is overwritten on the next I-text change.
        val asSecondPerson = if (text.length >= 3) CommonUtils.toSecondPerson(text) else ""
        val error = validateText(text)
        
        _uiState.value = _uiState.value.copy(
            iText = text,
            youText = asSecondPerson,
            validationError = error,
            canSave = error == null && text.isNotBlank() && text.length >= 5
        )
    }

    private fun saveAffirmation() {
        val currentState = _uiState.value
        // When validation fails the save returns silently, with no state change and no event.
        if (!currentState.canSave) return

        _uiState.value = currentState.copy(isSaving = true)

        viewModelScope.launch {
            // If a number parses from the text, the chain path runs; null means a plain single
            // save.
            val seedN = AffirmationUtils.parseAffirmationNumber(currentState.iText)
            if (seedN != null) {
                saveIAmNBlitzChain(currentState, seedN)
            } else {
                saveSingleAffirmation(currentState)
            }
        }
    }

    suspend fun saveSingleAffirmation(state: CreateAffirmationUiState) {
        // The ua_ prefix plus a random UUID forms the id; the optional you-row reuses it with a
        // _you suffix.
        val affirmationId = "ua_${UUID.randomUUID()}"

        insertAffirmationPair(
            affirmationId = affirmationId,
            iText = state.iText.trim(),
            youText = state.youText.trim(),
            uxCategory = state.selectedCategory,
            origin = "custom"
        )

        // The state is restored from the snapshot taken at save time, so edits made during the
        // save are replaced by the values from before it.
        _uiState.value = state.copy(isSaving = false)
        // The text is trimmed here as it was for storage, so the stored and navigated texts match.
        _events.emit(NavigateToRecording(affirmationId, state.iText.trim()))
    }

    suspend fun saveIAmNBlitzChain(state: CreateAffirmationUiState, seedN: Int) {
        // All of the local user's affirmations feed both the number planning and the text
        // suggestion below.
        val allExisting = userAffirmationRepository.getAllAffirmations("local")
        val plannedItems = AffirmationUtils.createPlannedItems(seedN, allExisting)

        // An empty plan ends the save with an error and no event, which leaves the form editable
        // again.
        if (plannedItems.isEmpty()) {
            _uiState.value = state.copy(
                isSaving = false,
                validationError = "Failed to save: no free numbers in chain"
            )
            return
        }

        val seedItem = plannedItems.first()
        val seedText = seedItem.canonicalText
        
        // Every planned number is passed as used, together with all existing affirmations, when
        // asking for the seed's text.
        val occupied = plannedItems.map { it.number }.toSet()
        val conflictReplacement = AffirmationUtils.suggestAlternativeText(
            plannedText = seedText,
            allAffirmations = allExisting,
            used = occupied,
            plannedId = seedItem.affirmationId
        )

        // A null suggestion aborts before anything is written, with the same message as an empty
        // plan.
        if (conflictReplacement == null) {
            _uiState.value = state.copy(isSaving = false, validationError = "Failed to save: no free numbers in chain")
            return
        }

        // Only the seed item is saved; the rest of the chain goes into the queue JSON.
        insertAffirmationPair(
            affirmationId = seedItem.affirmationId,
            iText = conflictReplacement,
            youText = "",
            uxCategory = state.selectedCategory,
            origin = "iamn"
        )

        // Prepare the queue JSON for the recording screen
        val blitzQueueJson = AffirmationUtils.buildCategoryJsonArray(
            uxCategory = state.selectedCategory,
            items = plannedItems.map { it.number }
        )

        // The fragment receives this JSON and starts the recording activity in blitz-queue mode.
        _uiState.value = state.copy(isSaving = false)
        _events.emit(NavigateToBlitzQueue(blitzQueueJson))
    }

    suspend fun insertAffirmationPair(
        affirmationId: String,
        iText: String,
        youText: String,
        uxCategory: String,
        origin: String
    ) {
        // One timestamp serves both rows, so their created and updated times match.
        val now = System.currentTimeMillis()
        userAffirmationRepository.insertAffirmation(
            UserAffirmation(
                id = affirmationId,
                userId = "local",
                text = iText,
                perspective = Perspective.I,
                uxCategory = uxCategory,
                customTheme = null,
                isActive = true,
                createdAt = now,
                updatedAt = now,
                origin = origin
            )
        )

        // Blank you-text skips the second row, so chain saves, which pass an empty string, write
        // only the I-row.
        if (youText.isNotBlank()) {
            userAffirmationRepository.insertAffirmation(
                UserAffirmation(
                    id = "${affirmationId}_you",
                    userId = "local",
                    text = youText,
                    perspective = Perspective.You,
                    uxCategory = uxCategory,
                    customTheme = null,
                    isActive = true,
                    createdAt = now,
                    updatedAt = now,
                    origin = origin
                )
            )
        }
    }

    private fun validateText(text: String): String? {
        // Blank text shows no message, but canSave stays false because the text is blank.
        // Valid lengths are 5 to 280 inclusive.
        if (text.isBlank()) return null
        if (text.length < 5) return "Too short — write at least 5 characters"
        if (text.length > 280) return "Too long — maximum 280 characters"
        return null
    }

    companion object {
        const val NUMBER_TAKEN_ERROR = "That number is already an affirmation. The rest of this chain was not started."
    }
}
