/*
 * Turns a NuggetAssembler into a no-argument callback whose invoke branches on kind and always
 * returns Unit.INSTANCE. Every branch reads owner.logLevel, and every branch except kind 2 calls
 * getClass on it. Every kind other than 0, 1 and 2 also reads owner.tracker.count.
 */
package app.pipeline;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/** Callback on a NuggetAssembler; kind selects the branch. */
public final class DeferredAction implements Function0 {
    public final int kind;
    public final NuggetAssembler owner;

    public DeferredAction(NuggetAssembler deferredUntil, int targetFrame, float anchorPhaseRad, int kind) {
        this.kind = kind;
        this.owner = deferredUntil;

    }

    public DeferredAction(NuggetAssembler owner, long delayMs, int kind) {
        this.kind = kind;
        this.owner = owner;

    }

    /**
     * Fixes kind at 2, the one branch that reads logLevel without calling getClass on it.
     */
    public DeferredAction(NuggetAssembler owner, Throwable threshold) {
        this.kind = 2;
        this.owner = owner;

    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                PlanAssembler planAssembler = owner.logLevel;

                // getClass on a null logLevel throws NullPointerException, so every branch but
                // kind 2 fails when owner.logLevel is null.
                planAssembler.getClass();
                return Unit.INSTANCE;
            case 1:
                PlanAssembler planAssembler3 = owner.logLevel;

                planAssembler3.getClass();
                return Unit.INSTANCE;
            case 2:
                PlanAssembler planAssembler2 = owner.logLevel;

                return Unit.INSTANCE;
            case 3:
                PlanAssembler planAssembler4 = owner.logLevel;

                int lightId = owner.tracker.count;
                planAssembler4.getClass();
                return Unit.INSTANCE;
            default:
                PlanAssembler planAssembler5 = owner.logLevel;

                int machineId = owner.tracker.count;
                planAssembler5.getClass();
                return Unit.INSTANCE;
        }
    }
}
