/*
 * Runs an erasure through erasureCoordinator and turns its outcome into the UI state's
 * erasureState, replacing whatever erasure state was shown before.
 */
package app.settings.actions

import app.privacy.Finished
import app.privacy.ServerFailed
import com.dalsatro.app.settings.NewSettingsViewModel
import kotlinx.coroutines.flow.update

internal suspend fun NewSettingsViewModel.applyErasureResult(wipeRecordings: Boolean, wipeAll: Boolean) {
    when (val result = erasureCoordinator.erase(wipeRecordings, wipeAll)) {
        is Finished -> {
            // PartiallyWiped needs both a wiped device and listed errors. If the device was not
            // wiped, errors still lead to ErasureDone with deviceWiped false.
            if (result.deviceWiped && result.deviceErrors.isNotEmpty()) {
                _uiState.update { it.copy(erasureState = PartiallyWiped(result.deviceErrors)) }
            } else {
                _uiState.update {
                    it.copy(
                        erasureState = ErasureDone(
                            result.serverMessage ?: "",
                            result.deviceWiped
                        )
                    )
                }
            }
        }
        is ServerFailed -> _uiState.update {
            it.copy(
                erasureState = if (result.deviceWipePending) {
                    ServerUnreachable(result.message)
                } else {
                    Failed(result.message)
                }
            )
        }
    }
}
