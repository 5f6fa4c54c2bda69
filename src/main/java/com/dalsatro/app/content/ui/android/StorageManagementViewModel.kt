/*
 * Exposes a storage store's UI state flow and event stream. At construction it launches a
 * DownloadSyncCoroutine over the same store in viewModelScope, which cancels it when the view
 * model is cleared.
 */
package com.dalsatro.app.content.ui.android

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.storage.DownloadSyncCoroutine
import app.storage.StorageAction
import app.storage.StorageManagementStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class StorageManagementViewModel @Inject constructor(
    stateManager: StorageManagementStore,
) : ViewModel() {
    private val stateManager = stateManager
    val uiState = stateManager.uiStateFlow
    val events = stateManager.events

    init {
        viewModelScope.launch { DownloadSyncCoroutine(stateManager)() }
    }

    fun onAction(action: StorageAction) {
        throw NullPointerException()
    }
}
