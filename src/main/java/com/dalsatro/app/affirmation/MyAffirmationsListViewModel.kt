/*
 * Holds the list's screen state, sort order and filter as three separate state flows. Each is
 * exposed read-only through asStateFlow, so only this class can change them. Loading resets the
 * screen state to Idle, and the sort and filter setters replace their current values directly.
 */
package com.dalsatro.app.affirmation

import android.util.Log
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import app.affirmations.state.FilterMode
import app.client.config.ClientConfig
import com.dalsatro.app.affirmation.ui.model.ScreenState
import com.dalsatro.app.affirmation.ui.model.SortMode
import kotlinx.coroutines.flow.asStateFlow
import javax.inject.Inject

/**
 * ViewModel for the user's own affirmations list.
 * GREENFIELD STUB: UserAffirmationRepository was deleted, so nothing is loaded.
 */
@HiltViewModel
class MyAffirmationsListViewModel @Inject constructor(
    private val clientConfig: ClientConfig
) : ViewModel() {

    private val _uiState = kotlinx.coroutines.flow.MutableStateFlow(
        ScreenState.Idle
    )
    val uiState: kotlinx.coroutines.flow.StateFlow<ScreenState> = _uiState.asStateFlow()

    private val _sortOrder = kotlinx.coroutines.flow.MutableStateFlow(SortMode.NEWEST_FIRST)
    val sortOrder: kotlinx.coroutines.flow.StateFlow<SortMode> = _sortOrder.asStateFlow()

    private val _filter = kotlinx.coroutines.flow.MutableStateFlow(FilterMode.ALL)
    val filter: kotlinx.coroutines.flow.StateFlow<FilterMode> = _filter.asStateFlow()

    init {
        // The warning is logged once for each instance Hilt creates.
        Log.w(TAG, "⚠️ GREENFIELD STUB: MyAffirmationsListViewModel — UserAffirmationRepository deleted")
    }

    fun loadAffirmations() {
        Log.w(TAG, "⚠️ GREENFIELD STUB: loadAffirmations() not yet implemented")
        // Every load ends in Idle, so collectors never see any other screen state from this class.
        _uiState.value = ScreenState.Idle
    }

    fun deleteAffirmation(affirmationId: Long) {
        Log.w(TAG, "⚠️ GREENFIELD STUB: deleteAffirmation() not yet implemented")
    }

    fun setSortOrder(order: SortMode) {
        // StateFlow ignores a value equal to the current one, so setting the same order twice
        // notifies collectors only once.
        _sortOrder.value = order
    }

    fun setFilter(filter: FilterMode) {
        _filter.value = filter
    }

    companion object {
        private const val TAG = "MyAffirmationsListVM"
    }
}
