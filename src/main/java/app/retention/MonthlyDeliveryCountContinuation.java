/*
 * Holds the resume state of RetentionStateStore.getMonthlyDeliveryCount; invokeSuspend stores the
 * resumed value in result and re-enters that method with itself.
 */
package app.retention;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MonthlyDeliveryCountContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final RetentionStateStore this$0;

    public MonthlyDeliveryCountContinuation(RetentionStateStore retentionStateStore, ContinuationImpl completion) {
        super(completion);
        this.this$0 = retentionStateStore;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this as a resumed call, while the low bits hold the step reached.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getMonthlyDeliveryCount(this);
    }
}
