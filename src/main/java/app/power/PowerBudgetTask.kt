package app.power

import android.os.SystemClock

/**
 * Posted on the main handler by [PowerBudgetMonitor]: [kind] 1 re-runs applyLevel after a pause
 * change; [kind] 0 ends the hysteresis window and publishes the pending looser level once due.
 */
internal class PowerBudgetTask(
    private val owner: PowerBudgetMonitor,
    private val kind: Int,
) : Runnable {
    override fun run() {
        if (kind == 1) {
            owner.applyLevel()
            return
        }
        val pending = owner.pendingLevel ?: return
        // A later, different target restarted the window; only the task posted for it publishes.
        if (SystemClock.uptimeMillis() < owner.pendingSince) return
        owner.pendingLevel = null
        if (owner.computeLevel() == pending) {
            owner.levelFlow.value = pending
        } else {
            owner.applyLevel()
        }
    }
}
