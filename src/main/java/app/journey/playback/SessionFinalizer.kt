package app.journey.playback

import android.util.Log

import app.journey3.StopReason
import app.debug.DebugLog
import app.retention.CycleEndOutcome
import app.retention.EconomicsConfig

import com.dalsatro.app.journey.service.DalsatroPlaybackService

import kotlinx.coroutines.delay

/**
 * Finalize session in the service when the VM was killed or never received stop/complete.
 */
internal class SessionFinalizer(
    private val service: DalsatroPlaybackService,
    private val journeyComplete: Boolean,
    private val cycleIndex: Int,
    private val source: String,
    private val pendingSummary: Boolean = false
) {

    /**
     * Suspend function that finalizes the session after a grace delay.
     */
    suspend fun finalizeSession() {
        // Grace delay before the service finalizes
        delay(2500)
        // Returns early when the ledger has no current session, so economics and prefs are left
        // untouched.
        val activeId = service.sessionLedger.currentSessionId ?: return

        // Anything other than a completed journey is recorded as USER_STOPPED.
        val stopReason = if (journeyComplete) StopReason.JOURNEY_COMPLETE else StopReason.USER_STOPPED
        // Errors are swallowed so the economics and summary steps still run.
        runCatching {
            service.sessionLedger.stopSession(
                positionMs = service.journeyPlayer.positionMs.value.toInt(),
                stopReason = stopReason,
                endedAtMs = System.currentTimeMillis(),
                completedNaturally = false
            )
        }

        // GR-F: finalize free-session economics (orphan path) for non-premium users.
        // Outcome: preview limit reached, natural completion, or abort (graceful once a cycle has started).
        if (!service.premiumManager.isPremium()) {
            val cycleRowsSeen = cycleIndex > 0
            // Order matters: reaching the preview limit wins even over completion. For example,
            // cycleIndex 0 without completion gives ASSEMBLY_ABORT.
            val outcome = when {
                cycleIndex >= EconomicsConfig.PREVIEW_CYCLE_LIMIT -> CycleEndOutcome.PREVIEW_CONSUMED
                journeyComplete -> CycleEndOutcome.NATURAL_COMPLETE
                cycleRowsSeen    -> CycleEndOutcome.GRACEFUL_ABORT
                else             -> CycleEndOutcome.ASSEMBLY_ABORT
            }
            runCatching {
                // The same session id is passed as both the session and the offer-attempt session.
                service.freeSessionEconomicsFinalizer.evaluateExit(
                    outcome = outcome,
                    hint = activeId,
                    requestId = activeId
                )
            }.onFailure {
                Log.w("LumenPlayback", "Orphan GR-F economics finalize failed (non-fatal)", it)
            }
        }

        // Persist the pending-summary flag in prefs as well, so the next launch can surface the summary.
        if (stopReason == StopReason.JOURNEY_COMPLETE) {
            // apply() writes asynchronously. ended_at_ms is a separate clock read, not the
            // ledger's end time.
            runCatching {
                service.applicationContext
                    .getSharedPreferences("journey_pending_summary", android.content.Context.MODE_PRIVATE)
                    .edit()
                    .putString("session_id", activeId)
                    .putLong("ended_at_ms", System.currentTimeMillis())
                    .apply()
            }
        }

        // Only the first 8 characters of the session id are logged.
        DebugLog.log(service.applicationContext, "svc.endSession",
            "service-owned finalize ($source) \u2192 reason=$stopReason pos=$cycleIndex (no VM finalized; sid=${activeId.take(8)})${if (stopReason == StopReason.JOURNEY_COMPLETE) " [pending-summary recorded]" else ""}")
    }
}
