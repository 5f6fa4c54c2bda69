/*
 * Drives the affirmations list screen. Screen state, sort mode and filter mode live in private
 * mutable flows and are combined into one AffirmationsListUiState, with a "Sorted by" label built
 * from the sort mode's displayName. The fragment sends user intents through onAction and reads
 * one-off results from events, which is backed by a buffered channel. Loading runs once from init
 * and again on refresh or a Refresh action, each time setting the screen state to Idle.
 */
package com.dalsatro.app.affirmation.ui.android

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.client.config.ClientConfig
import com.dalsatro.app.affirmation.UserAffirmation
import com.dalsatro.app.affirmation.ui.model.AffirmationListItemUiModel
import app.affirmations.state.AffirmationsListUiState
import app.affirmations.state.FilterMode
import com.dalsatro.app.affirmation.ui.model.ScreenState
import com.dalsatro.app.affirmation.ui.model.SortMode
import com.dalsatro.app.affirmation.ui.model.UIAction
import com.dalsatro.app.affirmation.ui.model.UIEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * ViewModel for the Screen composable.
 */
@HiltViewModel
class AffirmationsListComposeViewModel @Inject constructor( private val clientConfig: ClientConfig
) : ViewModel() {

    private val _events = kotlinx.coroutines.channels.Channel<UIEvent>(
        kotlinx.coroutines.channels.Channel.BUFFERED
    )
    val events: Flow<UIEvent> = _events.receiveAsFlow()

    private val _screenState = kotlinx.coroutines.flow.MutableStateFlow<ScreenState>(ScreenState.Idle)
    private val _sortMode = kotlinx.coroutines.flow.MutableStateFlow(SortMode.NEWEST_FIRST)
    private val _filterMode = kotlinx.coroutines.flow.MutableStateFlow(FilterMode.ALL)

    /**
     * The seed label is a literal string. Because sharing starts eagerly, it is soon replaced by
     * the label derived from the current sort mode's displayName.
     */
    val uiState: StateFlow<AffirmationsListUiState> = combine(
        _screenState,
        _sortMode,
        _filterMode
    ) { screenState, sortMode, filterMode ->
        AffirmationsListUiState(screenState, sortMode, filterMode, "Sorted by: ${sortMode.displayName}")
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        AffirmationsListUiState(
            ScreenState.Idle,
            SortMode.NEWEST_FIRST,
            FilterMode.ALL,
            "Sorted by: Newest First"
        )
    )

    /**
     * Property initializers and init blocks run in declaration order. This block must stay below
     * _screenState, or loadAffirmations would write to a flow that is not yet initialized.
     */
    init {
        loadAffirmations()
    }

    private fun loadAffirmations() {
        Log.w(TAG, "⚠️ GREENFIELD STUB: loadAffirmations() not yet implemented")
        _screenState.value = ScreenState.Idle
    }

    fun refresh() {
        loadAffirmations()
    }

    fun onAction(action: UIAction) {
        // Delete runs deleteAffirmation synchronously and then emits Confirmed, which the fragment
        // shows as a snackbar. NavigateBack emits Deleted, which the fragment turns into a switch
        // to the "my_content" tab. Sort and filter changes update their flows, and the combined
        // uiState rebuilds the label.
        when (action) {
            is UIAction.Delete -> {
                deleteAffirmation(action.affirmationId)
                // send is a suspending call, so it runs in viewModelScope; with a buffered channel
                // it returns at once unless the buffer is full.
                viewModelScope.launch { _events.send(UIEvent.Confirmed) }
            }
            is UIAction.NavigateBack -> viewModelScope.launch { _events.send(UIEvent.Deleted) }
            is UIAction.Refresh -> loadAffirmations()
            is UIAction.SetSort -> _sortMode.value = action.sortMode
            is UIAction.SetFilter -> _filterMode.value = action.filterMode
        }
    }

    private fun deleteAffirmation(affirmationId: Long) {
        Log.w(TAG, "⚠️ GREENFIELD STUB: deleteAffirmation($affirmationId) not yet implemented")
    }

    /**
     * Only id and text are copied into the list item model.
     */
    internal fun UserAffirmation.toUiModel(): AffirmationListItemUiModel =
        AffirmationListItemUiModel(id = id, text = text)

    companion object {
        private const val TAG = "AffirmationsListVM"
    }
}
