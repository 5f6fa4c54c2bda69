/*
 * Lets loadStreak resume: the incoming result is saved, the sign bit of label is set, and
 * loadStreak is re-entered with a null first argument and this object.
 */
package app.stats;

/**
 * Suspension state for JourneyStatsCalculator.loadStreak.
 */
public final class StepIContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public final JourneyStatsCalculator calculator;
    public Object result;

    public StepIContinuation(JourneyStatsCalculator $this, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.calculator = $this;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.calculator.loadStreak(null, this);
    }
}
