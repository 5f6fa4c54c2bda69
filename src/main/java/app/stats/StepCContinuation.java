package app.stats;

/**
 * Suspension state for JourneyStatsCalculator.combineStreaks.
 */
public final class StepCContinuation extends O7.c_2 {
    public Object ownerState;
    public int label;
    public final JourneyStatsCalculator calculator;
    public Object result;

    public StepCContinuation(JourneyStatsCalculator $this, O7.c_2 continuation) {
        super(continuation);
        this.calculator = $this;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit signals a resume, so combineStreaks continues from the label and ownerState
        // saved here.
        this.label |= Integer.MIN_VALUE;
        return this.calculator.combineStreaks(null, this);
    }
}
