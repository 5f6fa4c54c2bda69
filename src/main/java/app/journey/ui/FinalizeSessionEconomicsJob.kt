/*
 * Finalizes free-session economics with the ASSEMBLY_ABORT outcome, passing an empty id when
 * sessionId is null.
 */
package app.journey.ui

import app.retention.CycleEndOutcome
import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel

internal suspend fun DynamicPlayerViewModel.FinalizeSessionEconomicsJob() {
    val outcome = CycleEndOutcome.ASSEMBLY_ABORT
    val sessionId = sessionId.orEmpty()
    finalizeFreeSessionEconomics(outcome, sessionId)
}
