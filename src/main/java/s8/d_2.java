/*
 * Continuation owned by one SelectImplementation, h. On resumption, invokeSuspend keeps the
 * incoming result in d and calls h.doSelectSuspend again with this object.
 */
package s8;

import kotlinx.coroutines.selects.SelectImplementation;

public final class d_2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public SelectImplementation c;
    public Object d;
    public int q;
    /**
     * Fixed at construction, so every resumption re-enters the same owner.
     */
    public final SelectImplementation h;

    public d_2(SelectImplementation owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.h = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.d = result;
        // Setting the sign bit marks this as a resumption for h.doSelectSuspend.
        this.q |= Integer.MIN_VALUE;
        return h.doSelectSuspend(this);
    }
}
