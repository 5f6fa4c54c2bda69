package app.power

import android.database.ContentObserver
import android.os.Handler

/** Watches the animator duration scale and re-reads reduce motion when it changes. */
internal class AnimatorObserver(
    private val owner: PowerBudgetMonitor,
    handler: Handler,
) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        owner.reducedMotion = PowerBudgetMonitor.isReducedMotion(owner.context)
        owner.applyLevel()
    }
}
