/*
 * Turns each incoming event into a WorkManager constraint state and pushes that state into a
 * producer channel. The filter controller decides whether the event breaks its constraint, and the
 * target producer receives exactly one state per dispatch call.
 */
package app.constraints;

import androidx.work.impl.constraints.ConstraintsState.ConstraintsNotMet;
import androidx.work.impl.constraints.ConstraintsState.ConstraintsMet;
import androidx.work.impl.constraints.ConstraintsState;
import androidx.work.impl.constraints.controllers.ConstraintController;
import kotlinx.coroutines.channels.ProducerCoroutine;
import kotlinx.coroutines.channels.ProducerScope;

public final class EventForwarder {
    /**
     * Decides, through isViolated, whether an event counts as breaking the constraint, and
     * supplies the scheduling limit that goes into a not-met state.
     */
    public final ConstraintController filter;
    public final ProducerScope target;

    public EventForwarder(ConstraintController filter, ProducerScope target) {
        this.filter = filter;
        this.target = target;
    }

    /**
     * A violated event yields a new not-met state that carries the controller's current scheduling
     * limit. Any other event yields the shared met singleton, so met states are never allocated
     * per call.
     */
    public final void dispatch(Object event) {
        ConstraintsState res;
        ConstraintController filter = this.filter;
        if (filter.isViolated(event)) {
            res = new ConstraintsNotMet(filter.getSchedulingLimit());
        } else {
            res = ConstraintsMet.INSTANCE;
        }

        // target must be a ProducerCoroutine at runtime, or this cast throws ClassCastException.
        ProducerCoroutine sink = (ProducerCoroutine) target;
        sink.n(res);
    }
}
