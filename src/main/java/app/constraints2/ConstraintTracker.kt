package app.constraints2

import android.content.Context
import androidx.work.impl.constraints.ConstraintListener as OnConstraintUpdatedCallback
import app.dispatch.NotifyListenersTask
import app.task2.CoroutineTaskRunner
import app.task2.TaskRunner

abstract class ConstraintTracker<T>(
    context: Context,
    private val taskExecutor: TaskRunner,
) {
    /**
     * The application context is kept so that a long-lived tracker holds no Activity or Service
     * context.
     */
    protected val appContext: Context = context.applicationContext

    abstract fun readState(): T

    /** The current state of this tracker. */
    var state: T? = null
        private set

    // ktlint-disable max-line-length
    /** The set of [OnConstraintUpdatedCallback] listening to this tracker for updates to [state]. */
    private val listeners = mutableSetOf<OnConstraintUpdatedCallback<T>>()
    // ktlint-enable max-line-length

    /** A lock protecting status update methods, such as [updateState]. */
    private val lock = Any()

    /**
     * Sets a new [value] for this tracker. If this new state is different to the current state,
     * this tracker will notify all [OnConstraintUpdatedCallback] callbacks.
     */
    fun updateState(value: T) {
        synchronized(lock) {
            // A null state always passes this check, so the first value is always stored and
            // dispatched, and a null value is re-sent on every call.
            if (state == null || state != value) {
                state = value
                // Listeners are copied under the lock, so the posted task works on a snapshot that
                // later changes to the set cannot affect. The executor must be a
                // CoroutineTaskRunner, or the cast on the next line throws.
                val listenersCopy = listeners.toList()
                (taskExecutor as CoroutineTaskRunner).mainPoster.execute(NotifyListenersTask(10, listenersCopy, this))
            }
        }
    }

    /**
     * Start tracking state updates. Subclasses should call [updateState] to notify the tracker of
     * new state.
     */
    abstract fun startTracking()

    /** Stop tracking state updates. */
    abstract fun stopTracking()
}
