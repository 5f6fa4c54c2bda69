/*
 * Lets countSessions resume: invokeSuspend stores the incoming result, sets the sign bit of label
 * (so 1 becomes -2147483647) and calls countSessions again with null and this continuation.
 */
package app.stats;

/**
 * Suspension state for JourneyStatsCalculator.countSessions.
 */
public final class StepGContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public final JourneyStatsCalculator calculator;
    public Object result;

    public StepGContinuation(JourneyStatsCalculator $this, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.calculator = $this;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.calculator.countSessions(null, this);
    }
}
