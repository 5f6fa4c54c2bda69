package com.dalsatro.app.features.education

import affirmation.ContentRepository
import affirmation.UserRepository
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.education.CoachFlag
import app.education.EducationProgressRepository
import app.education.PeekState
import app.journey3.FragmentFilter
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The category peek sheet: one category's affirmations, each with its on/off switch and its
 * priority (a weight of 1.5 or more shows as favourited).
 */
@HiltViewModel
class CategoryPeekViewModel @Inject constructor(
    val contentRepository: ContentRepository,
    val userRepository: UserRepository,
    educationProgressRepository: EducationProgressRepository,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    val educationProgress: EducationProgressRepository = educationProgressRepository
    val userId = "local"

    val _state = MutableStateFlow(PeekState("", "", true, emptyList(), emptyMap(), null))
    val state: StateFlow<PeekState> = _state.asStateFlow()

    /** Loads [slug]'s affirmations (fragments and uncovered items left out) and the user's weights. */
    suspend fun load(slug: String) {
        _state.update { it.copy(slug = slug, isLoading = true, error = null) }
        try {
            // The header name is optional: without it the sheet keeps its "Loading…" title.
            val displayName = runCatching {
                contentRepository.getCategorySummaries(userId).firstOrNull { it.slug == slug }?.displayName
            }.getOrNull().orEmpty()
            val allStates = contentRepository.getCategoryStates(userId, slug)
            val pmIds = contentRepository.getAffirmationIdsWithPmSegments().toSet()
            val affirmations = FragmentFilter.filterUncovered(allStates, pmIds)
            val weights = userRepository.getNonDefaultWeights(userId)
            _state.update {
                it.copy(displayName = displayName, isLoading = false, affirmations = affirmations, weights = weights, error = null)
            }
        } catch (e: Exception) {
            // Error becomes the exception message, which may be null.
            _state.update { it.copy(isLoading = false, error = e.message) }
        }
    }

    /** Switches one affirmation on or off; a failure is shown and the list reloaded. */
    fun toggleAffirmation(affirmationId: String, enabled: Boolean) {
        viewModelScope.launch {
            try {
                userRepository.setEnabledForAffirmationGroup(userId, affirmationId, enabled)
                _state.update { s ->
                    s.copy(affirmations = s.affirmations.map { if (it.affirmation.id == affirmationId) it.copy(enabled = enabled) else it })
                }
            } catch (e: Exception) {
                _state.update { it.copy(error = "Failed to toggle: ${e.message}") }
                load(_state.value.slug)
            }
        }
    }

    /** Favourites an affirmation (weight 1.5), or returns a favourited one to the default weight. */
    fun togglePrioritise(affirmationId: String) {
        val current = _state.value.weights[affirmationId] ?: 1.0f
        val priority = if (current >= 1.5f) 1.0f else 1.5f
        viewModelScope.launch {
            try {
                userRepository.setAffirmationWeight(userId, affirmationId, priority)
                _state.update { s ->
                    s.copy(weights = if (priority == 1.0f) s.weights - affirmationId else s.weights + (affirmationId to priority))
                }
                // Education signal once the priority reaches the starred level.
                if (priority >= 1.5f) {
                    educationProgress.setFlag(CoachFlag.AnyAffirmationStarred)
                }
            } catch (e: Exception) {
                _state.update { it.copy(error = "Failed to update priority: ${e.message}") }
                load(_state.value.slug)
            }
        }
    }
}
