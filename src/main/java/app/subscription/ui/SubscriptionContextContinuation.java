/*
 * Carries the suspended state of CancelSubscriptionViewModel.loadSubscriptionContext. On resume it
 * stores the result and calls that method again with itself as the continuation.
 */
package app.subscription.ui;

import com.dalsatro.app.subscription.ui.CancelSubscriptionViewModel;

public final class SubscriptionContextContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public final CancelSubscriptionViewModel this$0;
    public Object result;

    public SubscriptionContextContinuation(CancelSubscriptionViewModel cancelSubscriptionViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = cancelSubscriptionViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the top bit and keeps the rest; for example, a label of 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadSubscriptionContext(this);
    }
}
