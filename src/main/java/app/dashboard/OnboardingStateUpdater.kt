/*
 * Decides which education tooltip to show and whether the IMT offer appears, using the onboarding
 * flag in shared preferences, the session count and the ad cadence snooze time.
 * viewModel.cursorIndex keeps the session count the tooltip was last computed for, so repeat calls
 * can skip recomputing it. The chosen nudge is also stored in viewModel.pendingNudge.
 */
package app.dashboard

import app.ui.model.EducationTooltipUiModel
import app.journey2.NavigationAction
import kotlinx.coroutines.flow.update

internal suspend fun OnboardingStateUpdater(viewModel: HomeViewModel, final: Boolean) {
        val state = viewModel.uiState
        try {
            val onboardingComplete = viewModel.context.getSharedPreferences("dalsatro_onboarding", 0)
                .getBoolean("onboarding_complete", false)
            val sessionCount = if (onboardingComplete) {
                viewModel.customisationRepository.loadOrCreateCustomisation("local").sessionCount
            } else {
                0
            }
            val imtCadence = viewModel.phoneAdCadenceStore.current()
            // The offer needs finished onboarding, at least one session and a snooze time that has
            // already passed.
            val showImtOffer = onboardingComplete && sessionCount >= 1 &&
                System.currentTimeMillis() >= imtCadence.snoozedUntilMs

            if (!onboardingComplete) {
                state.update { it.copy(educationTooltip = null, showImtOffer = false) }
                return
            }

            // Unless final is set, an unchanged session count with a tooltip already shown only
            // refreshes the offer flag.
            if (!final && sessionCount == viewModel.cursorIndex && state.value.educationTooltip != null) {
                state.update { it.copy(showImtOffer = showImtOffer) }
                return
            }

            viewModel.cursorIndex = sessionCount
            val hasRecording = viewModel.userRepository.countUserRecordings("local") > 0
            val nudge = viewModel.educationTracker.nextTooltip(sessionCount, hasRecording)
            viewModel.pendingNudge = nudge
            if (nudge != null) {
                state.update {
                    it.copy(
                        educationTooltip = EducationTooltipUiModel(
                            emoji = nudge.emoji,
                            headline = nudge.headline,
                            body = nudge.body,
                            ctaLabel = nudge.ctaLabel,
                            isRecordCta = nudge.action == NavigationAction.NAVIGATE_TO_RECORD,
                        ),
                        showImtOffer = showImtOffer,
                    )
                }
            } else {
                state.update { it.copy(educationTooltip = null, showImtOffer = showImtOffer) }
            }
        } catch (e: Exception) {
            // On any failure both the tooltip and the offer are hidden.
            state.update { it.copy(educationTooltip = null, showImtOffer = false) }
        }
}
