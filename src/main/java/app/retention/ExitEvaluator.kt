package app.retention

import app.premium.PremiumManager
import java.util.Collections

/**
 * Entry point for retention/exit-related events — abort, graceful abort, grace-period expiry, and completion.
 *
 * [evaluateExit] checks premium status first, then delegates to [RetentionOrchestrator].
 * Each request id is evaluated at most once.
 */
class ExitEvaluator(
    private val premiumManager: PremiumManager,
    private val retentionOrchestrator: RetentionOrchestrator
) {
    /**
     * Ids are never removed, so a repeated id is ignored for the life of this instance.
     */
    private val activeRequestIds = Collections.synchronizedSet(mutableSetOf<String>())

    /**
     * The premium check runs first, so premium calls never reserve the request id.
     */
    suspend fun evaluateExit(outcome: CycleEndOutcome, hint: String, requestId: String): ExitResult {
        // Premium users are completely skipped
        if (premiumManager.isPremium()) return ExitResult()

        // Concurrency guard: prevent multiple abort/completion signals for same request ID
        if (!activeRequestIds.add(requestId)) return ExitResult()

        return when (outcome) {
            CycleEndOutcome.USER_ABORT -> ExitResult(applied = true, exitClass = outcome)
            CycleEndOutcome.GRACEFUL_ABORT -> {
                // Stored before pruneStaleState, so the snapshot is taken after this abort is
                // recorded.
                retentionOrchestrator.stateStore.recordGracefulAbortAt(System.currentTimeMillis())
                val snapshot = retentionOrchestrator.pruneStaleState()
                ExitResult(
                    applied = true,
                    exitClass = outcome,
                    gracefulAbortHint = if (snapshot.phase == CooldownStatus.ABORT_RETRY_AVAILABLE) {
                        // Fallback text used when a retry is available but the snapshot carries no
                        // hint.
                        snapshot.retryLine ?: "1 free retry left in the next 24 hours."
                    } else {
                        null
                    }
                )
            }
            CycleEndOutcome.GRACE_WINDOW_EXPIRY -> {
                // An empty hint records no activity signal.
                if (hint.isNotEmpty()) retentionOrchestrator.recordActivitySignal(JourneyComplete(hint))
                // Counted as a daily open only when re-engagement is not due.
                if (!retentionOrchestrator.isReengagementDue()) {
                    retentionOrchestrator.recordDailyOpen()
                }
                ExitResult(applied = true, exitClass = outcome)
            }
            CycleEndOutcome.COMPLETED -> {
                if (hint.isNotEmpty()) retentionOrchestrator.recordActivitySignal(JourneyComplete(hint))
                // Unlike grace-window expiry, completion always counts as a daily open.
                retentionOrchestrator.recordDailyOpen()
                ExitResult(applied = true, exitClass = outcome)
            }
        }
    }
}
