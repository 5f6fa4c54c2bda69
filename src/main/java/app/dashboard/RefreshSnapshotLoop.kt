/*
 * Keeps the allowance card and cooldown countdown in the UI state in step with the retention
 * snapshot, and premium users get neither. Otherwise it loops once per second, and each pass
 * prunes stale state through the orchestrator. Depending on the phase index, a pass clears both
 * fields, shows a static allowance, or recomputes the remaining time from the last journey
 * completion and publishes both models. The loop ends when the phase index is anything but 2, when
 * the cooldown runs out, or when an exception clears both fields.
 */
package app.dashboard

import app.retention.AllowanceUiModel
import app.retention.CooldownStatus
import app.retention.StatusFeature
import app.ui.model.CooldownCountdownUiModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal suspend fun RefreshSnapshotLoop(viewModel: HomeViewModel) {
        val state = viewModel.uiState
        try {
            if (viewModel.premiumManager.isPremium()) {
                state.update { it.copy(allowance = null, cooldownCountdown = null) }
                return
            }
            // A 24-hour cooldown in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
            val cooldownMs = 24L * 60L * 60L * 1000L
            while (true) {
                val snapshot = viewModel.retentionOrchestrator.pruneStaleState()
                // Phases 0 and 1 clear everything; only phase 2 runs the countdown,
                // later phases show the allowance without a countdown.
                val phaseIndex = snapshot.phase.ordinal
                if (phaseIndex == 0 || phaseIndex == 1) {
                    state.update { it.copy(allowance = null, cooldownCountdown = null) }
                    return
                }
                if (phaseIndex != 2) {
                    // UNLIMITED and ELIGIBLE phases show no allowance card; other phases show it
                    // with zeroed times and no formatted remaining text.
                    val staticAllowance = if (snapshot.phase == CooldownStatus.UNLIMITED || snapshot.phase == CooldownStatus.ELIGIBLE) {
                        null
                    } else {
                        AllowanceUiModel(
                            phase = snapshot.phase,
                            headline = snapshot.allowanceHeadline,
                            renewalLine = snapshot.renewalLine,
                            retryLine = snapshot.retryLine,
                            personaChip = snapshot.personaChip,
                            remainingFormatted = null,
                            remainingMs = 0L,
                            totalMs = 0L,
                            canRecord = snapshot.allowedExitActions.contains(StatusFeature.RECORD),
                        )
                    }
                    state.update { it.copy(allowance = staticAllowance, cooldownCountdown = null) }
                    return
                }

                val completedAtMs = viewModel.retentionStateStore.getLastJourneyCompletedAtMs()
                val now = System.currentTimeMillis()
                // For example, a journey finished 23 hours ago leaves 86,400,000 − 82,800,000 =
                // 3,600,000 ms, which is one hour.
                val remainingMs = cooldownMs - (now - completedAtMs)
                // Once the cooldown has elapsed, both fields are cleared and the loop stops.
                if (remainingMs <= 0L) {
                    state.update { it.copy(allowance = null, cooldownCountdown = null) }
                    break
                }

                val remainingFormatted = viewModel.formatDuration(remainingMs)
                // Same rule as the static branch, but here the card carries the live remaining
                // time measured against the full cooldown.
                val allowance = if (snapshot.phase == CooldownStatus.UNLIMITED || snapshot.phase == CooldownStatus.ELIGIBLE) {
                    null
                } else {
                    AllowanceUiModel(
                        phase = snapshot.phase,
                        headline = snapshot.allowanceHeadline,
                        renewalLine = snapshot.renewalLine,
                        retryLine = snapshot.retryLine,
                        personaChip = snapshot.personaChip,
                        remainingFormatted = remainingFormatted,
                        remainingMs = remainingMs,
                        totalMs = cooldownMs,
                        canRecord = snapshot.allowedExitActions.contains(StatusFeature.RECORD),
                    )
                }

                state.update {
                    it.copy(
                        allowance = allowance,
                        cooldownCountdown = CooldownCountdownUiModel(
                            totalMs = cooldownMs,
                            remainingMs = remainingMs,
                            remainingFormatted = remainingFormatted,
                        ),
                    )
                }
                // The one-second pause makes the countdown tick. Cancellation during this delay
                // throws CancellationException, which the catch below handles by clearing both
                // fields.
                delay(1_000L)
            }
        } catch (e: Exception) {
            state.update { it.copy(allowance = null, cooldownCountdown = null) }
        }
}
