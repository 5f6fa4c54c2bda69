/*
 * Holds resume state for the suspending fetchStripePublishableKey call on an ApiClient.
 */
package app.billing2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ApiClient outer;

    public SuspendContinuation(ApiClient apiClient, ContinuationImpl continuation) {
        super(continuation);
        this.outer = apiClient;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label while keeping the lower bits, then re-enters the suspending
        // method with this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.outer.fetchStripePublishableKey(this);
    }
}
