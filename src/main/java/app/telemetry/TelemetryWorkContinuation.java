/*
 * Resumption frame for TelemetryUploadWorker.doWork that holds only the resumed value and the
 * label between suspensions.
 */
package app.telemetry;

import com.dalsatro.app.analytics.TelemetryUploadWorker;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TelemetryWorkContinuation extends ContinuationImpl {
    public Object result;

    public int label;

    public final TelemetryUploadWorker worker;

    public TelemetryWorkContinuation(TelemetryUploadWorker worker, Continuation continuation) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags the call below as resuming this frame rather than starting a new
        // call.
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
