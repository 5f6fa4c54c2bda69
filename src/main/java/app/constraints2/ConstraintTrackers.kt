/*
 * Builds the four trackers once, each from the application context and one shared task runner.
 */
package app.constraints2

import android.content.Context
import app.task2.TaskRunner

/** Holds the [ConstraintTracker]s. */
class ConstraintTrackers(context: Context, taskExecutor: TaskRunner) {
    /**
     * Three trackers share DeviceStateTracker and differ only in the integer passed last.
     */
    val batteryChargingTracker: ConstraintTracker<*> =
        DeviceStateTracker(context.applicationContext, taskExecutor, 0)
    /**
     * Typed as DeviceStateTracker rather than ConstraintTracker<*>, so callers see its concrete
     * type.
     */
    val batteryNotLowTracker: DeviceStateTracker =
        DeviceStateTracker(context.applicationContext, taskExecutor, 1)

    val networkStateTracker: ConstraintTracker<*> =
        NetworkStateTracker(context.applicationContext, taskExecutor)

    val storageNotLowTracker: ConstraintTracker<*> =
        DeviceStateTracker(context.applicationContext, taskExecutor, 2)
}
