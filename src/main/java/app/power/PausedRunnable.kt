package app.power

/**
 * Shrunk helper (app.power.PausedRunnable): the runnable that GpuAnimationHost posts on the power
 * monitor's handler when its active check changes; it hands the new activity to
 * [PowerBudgetMonitor.setPaused] (false pauses, true resumes).
 */
class PausedRunnable(private val active: Boolean, private val monitor: PowerBudgetMonitor) : Runnable {
    override fun run() {
        monitor.setPaused(active)
    }
}
