/*
 * Decides whether a WorkSpec may run now by asking every ConstraintController two things: whether
 * the spec uses its constraint, and if so, whether the tracker's current state breaks it. The
 * secondary constructor wires seven WorkManager controllers to the trackers in ConstraintTrackers,
 * four of them sharing networkStateTracker. The primary constructor takes any list. Tracker state
 * is read during each check, so the result is a snapshot of that moment.
 */
package app.pipeline

import androidx.work.Logger
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.constraints.controllers.ConstraintController
import androidx.work.impl.constraints.controllers.NetworkMeteredController
import androidx.work.impl.constraints.controllers.NetworkNotRoamingController
import androidx.work.impl.constraints.controllers.BatteryChargingController
import androidx.work.impl.constraints.controllers.BatteryNotLowController
import androidx.work.impl.constraints.controllers.NetworkConnectedController
import androidx.work.impl.constraints.controllers.NetworkUnmeteredController
import androidx.work.impl.constraints.controllers.StorageNotLowController
import app.constraints2.ConstraintTrackers
import app.work.constraints.TAG

/**
 * Keeps track of all the constraints.
 */
class WorkConstraintChecker(val constraints: List<ConstraintController<*>>) {

    constructor(trackers: ConstraintTrackers) : this(
        listOf(
            BatteryChargingController(trackers.batteryChargingTracker),
            BatteryNotLowController(trackers.batteryNotLowTracker),
            StorageNotLowController(trackers.storageNotLowTracker),
            NetworkConnectedController(trackers.networkStateTracker),
            NetworkUnmeteredController(trackers.networkStateTracker),
            NetworkNotRoamingController(trackers.networkStateTracker),
            NetworkMeteredController(trackers.networkStateTracker)
        )
    )

    // Returns `true` if all constraints are satisfied.
    fun hasNoUnmetConstraints(workSpec: WorkSpec): Boolean {
        // Keeps only the controllers that block the spec. An empty result, including when the
        // constraints list itself is empty, yields true.
        return constraints
            .filter { controller ->
                @Suppress("UNCHECKED_CAST")
                val typed = controller as ConstraintController<Any?>
                // The star-projected controller is cast so that readState's value can be passed
                // back to isViolated. The && skips reading tracker state for controllers that do
                // not apply to this spec.
                typed.isConstrained(workSpec) && typed.isViolated(typed.tracker.readState())
            }
            .also {
                if (it.isNotEmpty()) {
                    // Resolves the logger, tag and controller names without logging them.
                    val logger = Logger.get()
                    val tag = TAG
                    it.joinToString { controller -> controller.javaClass.simpleName }
                }
            }
            .isEmpty()
    }
}
