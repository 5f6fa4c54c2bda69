/*
 * Holds the resume state of RetentionCheckWorker.deliverPremiumExpiryReminder; invokeSuspend
 * records the resumed value and calls that method again with this object.
 */
package app.retention;

import com.dalsatro.app.retention.RetentionCheckWorker;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PremiumExpiryContinuation extends ContinuationImpl {
    /**
     * Keeps one object reference alive across the suspension point.
     */
    public Object L$0;
    public Object result;
    public int label;
    public final RetentionCheckWorker this$0;

    public PremiumExpiryContinuation(RetentionCheckWorker retentionCheckWorker, Continuation completion) {
        super(completion);
        this.this$0 = retentionCheckWorker;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label flags a resumed call; the low bits hold the step reached.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.deliverPremiumExpiryReminder(this);
    }
}
