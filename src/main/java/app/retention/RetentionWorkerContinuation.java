/*
 * Holds the resume state of RetentionCheckWorker.doWork; invokeSuspend saves the value delivered
 * on resumption and runs doWork again with this object as its continuation.
 */
package app.retention;

import com.dalsatro.app.retention.RetentionCheckWorker;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetentionWorkerContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final RetentionCheckWorker this$0;

    public RetentionWorkerContinuation(RetentionCheckWorker retentionCheckWorker, Continuation completion) {
        super(completion);
        this.this$0 = retentionCheckWorker;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks a resumed call, while the low bits record the step reached.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.doWork(this);
    }
}
