package app.constraints;

import app.work.constraints.EventAccepted;
import app.work.constraints.EventIgnored;
import app.work.constraints.EventResult;
import m8.v_2;
import m8.w_2;

public final class EventForwarder {
    public final ConstraintController filter;
    public final w_2 target;

    public EventForwarder(ConstraintController filter, w_2 target) {
        this.filter = filter;
        this.target = target;
    }

    public final void dispatch(Object event) {
        EventResult res;
        // Only violated events become EventAccepted with the scheduling limit; all others send the
        // shared EventIgnored instance.
        ConstraintController filter = this.filter;
        if (filter.isViolated(event)) {
            res = new EventAccepted(filter.getSchedulingLimit());
        } else {
            res = EventIgnored.INSTANCE;
        }

        // target must be a v_2 at runtime, or this cast throws ClassCastException.
        v_2 sink = (v_2) target;
        sink.n(res);
    }
}
