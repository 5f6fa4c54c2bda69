/*
 * Resumption frame for AnalyticsAggregationWorker.aggregateDay. Its public fields keep that
 * method's locals across suspension points. invokeSuspend stores the resumed value and calls back
 * into aggregateDay with this frame.
 */
package app.telemetry;

import com.dalsatro.app.analytics.AnalyticsAggregationWorker;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AggregateDayContinuation extends ContinuationImpl {
    public long startMillis;

    public long endMillis;

    public int batchSize;

    public int index;

    public int count;

    public int total;

    public int offset;

    public int step;

    public int attempt;

    public Object first;

    public Object second;

    public Object result;

    public int label;

    public final AnalyticsAggregationWorker worker;

    public AggregateDayContinuation(AnalyticsAggregationWorker worker, Continuation continuation) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, while the lower bits keep the suspension point that
        // aggregateDay left in label.
        this.label |= Integer.MIN_VALUE;
        return this.worker.aggregateDay(null, this);
    }
}
