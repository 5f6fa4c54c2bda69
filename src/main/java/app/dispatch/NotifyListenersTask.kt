package app.dispatch

import androidx.work.impl.constraints.ConstraintListener
import app.constraints2.ConstraintTracker

/**
 * Shrunk helper (app.dispatch.NotifyListenersTask): the runnable that ConstraintTracker.updateState
 * posts on the main thread (kind 10): each listener of the snapshot gets the tracker's state.
 */
class NotifyListenersTask<T>(
    private val kind: Int,
    private val listeners: List<ConstraintListener<T>>,
    private val tracker: ConstraintTracker<T>,
) : Runnable {
    override fun run() {
        @Suppress("UNCHECKED_CAST")
        val state = tracker.state as T
        listeners.forEach { it.onConstraintChanged(state) }
    }
}
