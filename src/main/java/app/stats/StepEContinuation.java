/*
 * Carries loadJourneyStats across suspensions: count, index, timestamp, the user id and the data
 * source are saved here along with label and result. On resume, invokeSuspend stores the result,
 * sets the sign bit of label and calls loadJourneyStats with null and this object.
 */
package app.stats;

import app.exposure2.StatsDataSource;

/**
 * Suspension state for JourneyStatsCalculator.loadJourneyStats.
 */
public final class StepEContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int count;
    public int index;
    public int label;
    public final JourneyStatsCalculator calculator;
    public Object result;
    public StatsDataSource statsDataSource;
    public String userId;
    public long timestamp;

    public StepEContinuation(JourneyStatsCalculator $this, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.calculator = $this;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.calculator.loadJourneyStats(null, this);
    }
}
