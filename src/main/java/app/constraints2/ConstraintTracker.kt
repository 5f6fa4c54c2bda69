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
     * Adds [listener]. The first listener reads the current state and starts tracking; each new
     * listener is told the current state at once.
     */
    fun addListener(listener: OnConstraintUpdatedCallback<T>) {
        synchronized(lock) {
            if (listeners.add(listener)) {
                if (listeners.size == 1) {
                    state = readState()
                    startTracking()
                }
                @Suppress("UNCHECKED_CAST")
                listener.onConstraintChanged(state as T)
            }
        }
    }

    /** Removes [listener]; removing the last one stops tracking. */
    fun removeListener(listener: OnConstraintUpdatedCallback<T>) {
        synchronized(lock) {
            if (listeners.remove(listener) && listeners.isEmpty()) {
                stopTracking()
            }
        }
    }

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
