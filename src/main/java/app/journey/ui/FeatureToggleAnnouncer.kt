/*
 * Turns an applied feature toggle into a temporary subtitle line. It picks the line, puts it in
 * the player's UI state in place of any pending countdown, reports the change to analytics, and
 * clears the line after three seconds. The caller stays suspended for that whole time.
 */
package app.journey.ui

import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel
import core.AppHelpers
import app.journey3.AppliedToggleEvent
import app.journey3.FeatureToggle
import kotlinx.coroutines.delay
import app.telemetry.ToggleAppliedDuringJourney
import app.audio4.TextBuilders

/** Shows a short announcement for a feature toggle change and reports it to analytics. */
class FeatureToggleAnnouncer(
    private val viewModel: DynamicPlayerViewModel,
) : suspend (AppliedToggleEvent) -> Unit {

    override suspend fun invoke(event: AppliedToggleEvent) {
        val friendlyName = viewModel.featureToggleFriendlyName(event.toggle)
        val isEnabled = event.enabled
        val verb = if (isEnabled) "is now active" else "has been disabled"

        // The two named toggles get fixed on and off messages from AppHelpers. Every other toggle
        // gets the star, the friendly name and the verb joined by TextBuilders.concatQuad.
        val speechText = when (event.toggle) {
            FeatureToggle.FEATURE_WHISPERING -> if (isEnabled) AppHelpers.whisperOnMessage else AppHelpers.whisperOffMessage
            FeatureToggle.FEATURE_HARMONIC_SHIFT -> if (isEnabled) AppHelpers.harmonyOnMessage else AppHelpers.harmonyOffMessage
            else -> TextBuilders.concatQuad("✦ ", friendlyName, " ", verb)
        }

        // Replace any pending countdown with the announcement
        viewModel.pendingCountdownJob?.cancel()
        // All three pending fields are nulled together, so no part of the countdown stays on
        // screen beside the announcement.
        viewModel._uiState.value = viewModel._uiState.value.copy(
            pendingToggle = null,
            pendingToggleLabel = null,
            pendingCountdownText = null,
            callSubtitleLine = speechText,
        )

        // The copy above leaves pendingEffectiveEtaMs untouched, and a null ETA is reported as 0.
        viewModel.analyticsCollector.track(
            ToggleAppliedDuringJourney(
                toggleName = event.toggle.name,
                enabled = isEnabled,
                actualDelayMs = event.actualDelayMs,
                predictedEtaMs = viewModel._uiState.value.pendingEffectiveEtaMs ?: 0L,
            )
        )

        // Clear after a few seconds so it doesn't linger
        delay(3000)
        // Copies the current state rather than the one set earlier, so other changes made during
        // the delay are kept.
        viewModel._uiState.value = viewModel._uiState.value.copy(callSubtitleLine = null)
    }
}
