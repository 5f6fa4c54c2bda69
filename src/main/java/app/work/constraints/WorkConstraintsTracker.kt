/*
 * Starts tracking one WorkSpec's constraints and reports the combined state to a listener. The
 * work runs on the given dispatcher under a fresh Job that is returned to the caller, who cancels
 * it to stop tracking. Only controllers that constrain the spec are tracked. Their flows are
 * combined so that the first not-met state wins, and unchanged repeats are dropped.
 */
package app.work.constraints

import androidx.work.Logger
import androidx.work.impl.model.WorkSpec
import kotlinx.coroutines.flow.combine
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.OnConstraintsStateChangedListener
import app.flow.MultiFlowCollector
import app.pipeline.WorkConstraintChecker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

private val TAG: String = Logger.tagWithPrefix("WorkConstraintsTracker")

fun WorkConstraintChecker.trackConstraints(
    spec: WorkSpec,
    dispatcher: CoroutineDispatcher,
    listener: OnConstraintsStateChangedListener,
): Job {
    // The Job is standalone and not a child of any caller scope, so tracking stops only when the
    // returned Job is cancelled.
    val job = Job()
    CoroutineScope(dispatcher + job).launch {
        // Only the controllers that apply to this work spec are watched
        val matchingConstraints = this@trackConstraints.constraints.filter { controller ->
            controller.isConstrained(spec)
        }
        val flows = matchingConstraints.map { controller ->
            controller.track()
        }
        val flowArray = flows.toList().toTypedArray()
        // For example, states [Met, NotMet(x)] reduce to NotMet(x), while all Met gives
        // ConstraintsMet.
        combine(*flowArray) { states -> states.firstOrNull { it != ConstraintsState.ConstraintsMet } ?: ConstraintsState.ConstraintsMet }
            .distinctUntilChanged()
            .collect(MultiFlowCollector(12, listener, spec))
    }
    return job
}
