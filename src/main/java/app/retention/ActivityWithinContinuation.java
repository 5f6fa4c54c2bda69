/*
 * Holds the resume state of RetentionStateStore.isActivityWithin; invokeSuspend keeps the resumed
 * value in result and calls that method again with this object as its continuation.
 */
package app.retention;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ActivityWithinContinuation extends ContinuationImpl {
    /**
     * Holds a long local across the suspension so it is still there when the method resumes.
     */
    public long J$0;
    public Object result;
    public int label;
    public final RetentionStateStore this$0;

    public ActivityWithinContinuation(RetentionStateStore retentionStateStore, ContinuationImpl completion) {
        super(completion);
        this.this$0 = retentionStateStore;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as a resume; the lower bits keep the step reached.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.isActivityWithin(0L, this);
    }
}
