/*
 * Holds the resume state of DailyReminderWorker.doWork; invokeSuspend saves the value delivered on
 * resumption and runs doWork again with this object as its continuation.
 */
package app.retention;

import com.dalsatro.app.retention.DailyReminderWorker;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DailyReminderContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DailyReminderWorker this$0;

    public DailyReminderContinuation(DailyReminderWorker dailyReminderWorker, Continuation completion) {
        super(completion);
        this.this$0 = dailyReminderWorker;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this as a resume; the low bits hold the step
        // reached.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.doWork(this);
    }
}
