package app.settings.actions

import app.privacy.EraseCompleted
import app.privacy.EraseServerFailed
import com.dalsatro.app.settings.NewSettingsViewModel
import kotlinx.coroutines.flow.update

internal suspend fun NewSettingsViewModel.applyErasureResult(wipeRecordings: Boolean, wipeAll: Boolean) {
    when (val result = erasureCoordinator.erase(wipeRecordings, wipeAll)) {
        is EraseCompleted -> {
            // Device errors count as partial only when the device wipe itself ran.
            if (result.deviceWiped && result.deviceErrors.isNotEmpty()) {
                _uiState.update { it.copy(erasureInProgress = PartiallyWiped(result.deviceErrors)) }
            } else {
                // A missing server message is shown as an empty string.
                _uiState.update {
                    it.copy(
                        erasureInProgress = ErasureDone(
                            message = result.serverMessage ?: "",
                            deviceWiped = result.deviceWiped
                        )
                    )
                }
            }
        }
        is EraseServerFailed -> _uiState.update {
            it.copy(
                erasureInProgress = if (result.deviceWipePending) {
                    ServerUnreachable(result.message)
                } else {
                    Failed(result.message)
                }
            )
        }
    }
}
