/*
 * Runs one engagement pass on the dev menu's retention compute daemon at background priority and
 * shows the resulting trace in a snackbar. During quiet hours it reports a retry. Otherwise it
 * summarises the candidate names, winner, surface and delivered item, and any exception becomes a
 * failure snackbar.
 */
package app.devmenu.actions

import app.engagement.ComputePriority
import com.dalsatro.app.testing.android.DevMenuViewModel

class EngagementPassTestAction(private val viewModel: DevMenuViewModel) {

    suspend fun run() {
        try {
            val trace = viewModel.retentionComputeDaemon.runEngagementPass(ComputePriority.BACKGROUND)
            val base = "[flag on]"
            val msg = when {
                trace.quietHours ->
                    "🌙 Engagement pass $base: quiet hours → RETRY (${trace.durationMs}ms)"
                else -> {
                    // An empty candidate list prints "none" instead of empty brackets; two
                    // candidates A and B give "cands=2 [A,B]".
                    val candidates = trace.candidates.map { it.name }.let { names ->
                        if (names.isEmpty()) "none" else names.joinToString(",")
                    }
                    val winner = trace.winner?.name ?: "none"
                    val surface = trace.surface?.name ?: "—"
                    val delivered = trace.delivered?.name ?: "none"
                    "🧠 Pass $base • cands=${trace.candidates.size} [$candidates] • winner=$winner • surface=$surface • delivered=$delivered • ${trace.durationMs}ms"
                }
            }
            viewModel.stateManager.showSnackbar(msg)
        } catch (e: Exception) {
            viewModel.stateManager.showSnackbar("❌ Engagement pass failed: ${e.message}")
        }
    }
}
