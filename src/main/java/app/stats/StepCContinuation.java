/*
 * Keeps the label, the last result and ownerState for resuming combineStreaks; invokeSuspend
 * stores the result, sets the sign bit of label and re-enters combineStreaks with null and this
 * continuation.
 */
package app.stats;

/**
 * Suspension state for JourneyStatsCalculator.combineStreaks.
 */
public final class StepCContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object ownerState;
    public int label;
    public final JourneyStatsCalculator calculator;
    public Object result;

    public StepCContinuation(JourneyStatsCalculator $this, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.calculator = $this;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.calculator.combineStreaks(null, this);
    }
}
