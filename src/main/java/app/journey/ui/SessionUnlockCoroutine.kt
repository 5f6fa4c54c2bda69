/*
 * Redeems a voice journey code through the view model's API client and reflects the outcome in its
 * UI state. A successful redemption stores an unlocked flag in private shared preferences and
 * hides the unlock prompt. A refused code sets the rejected flag, and a network failure sets the
 * offline flag.
 */
package app.journey.ui

import android.content.Context
import app.billing2.ErrorResult
import app.billing2.NetworkError
import app.billing2.SuccessResult
import app.ui.model.AffirmationAction
import app.ui.model.SubmitVoiceJourneyCode
import com.dalsatro.app.journey.ui.android.SessionSummaryViewModel

suspend fun sessionUnlock(viewModel: SessionSummaryViewModel, request: AffirmationAction) {
  // Clearing both flags before the call keeps errors from an earlier attempt from showing while
  // this one is pending.
  viewModel._uiState.value = viewModel._uiState.value.copy(voiceJourneyCodeRejected = false, voiceJourneyCodeOffline = false)
  // The cast throws ClassCastException if request is any AffirmationAction other than
  // SubmitVoiceJourneyCode.
  when (val r = viewModel.apiClient.redeemVoiceCode((request as SubmitVoiceJourneyCode).code)) {
    is SuccessResult -> {
      if (r.data.success) {
        viewModel.appContext.applicationContext
          .getSharedPreferences("voice_journey_unlock", Context.MODE_PRIVATE)
          .edit().putBoolean("unlocked", true).apply()
        viewModel._uiState.value = viewModel._uiState.value.copy(
          showVoiceJourneyUnlock = false,
          voiceJourneyCodeRejected = false,
          voiceJourneyCodeOffline = false,
          voiceJourneyJustUnlocked = true,
        )
      } else {
        viewModel._uiState.value = viewModel._uiState.value.copy(voiceJourneyCodeRejected = true)
      }
    }
    is NetworkError -> viewModel._uiState.value = viewModel._uiState.value.copy(voiceJourneyCodeOffline = true)
    is ErrorResult -> viewModel._uiState.value = viewModel._uiState.value.copy(voiceJourneyCodeRejected = true)
  }
}
