/*
 * Holds the suspended state of ScheduleEventWorker.doWork, with two Strings in L$0 and L$1 and an
 * EventType in L$2. invokeSuspend stores the result, sets the sign bit of label and calls doWork
 * again with this object.
 */
package app.scheduling.engine;

import app.coroutines.ContextualContinuation;
import kotlin.coroutines.Continuation;

import com.dalsatro.app.scheduling.ScheduleEventWorker;

public final class WorkerDoWorkContinuation extends ContextualContinuation {
    public String L$0;
    public String L$1;
    public EventType L$2;
    public int label;
    public Object result;

    public final /* synthetic */ ScheduleEventWorker this$0;

    public WorkerDoWorkContinuation(ScheduleEventWorker this$0, Continuation continuation) {
        super(continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        label |= Integer.MIN_VALUE;
        return this$0.doWork(this);
    }
}
