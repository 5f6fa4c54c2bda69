/*
 * Holds a label and the last result so that weeklyListeningMinutes can resume; invokeSuspend
 * records the result, sets the sign bit of label and re-enters the method with a null first
 * argument and this object.
 */
package app.stats;

/**
 * Suspension state for JourneyStatsCalculator.weeklyListeningMinutes.
 */
public final class StepBContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public final JourneyStatsCalculator calculator;
    public Object result;

    public StepBContinuation(JourneyStatsCalculator $this, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.calculator = $this;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.calculator.weeklyListeningMinutes(null, this);
    }
}
