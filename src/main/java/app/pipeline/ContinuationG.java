/*
 * Keeps NuggetStore.reconcile's state while suspended, which is a single Set. Resuming stores the
 * result, flags label with its sign bit and calls reconcile again with null arguments.
 */
package app.pipeline;

import java.util.Set;

public final class ContinuationG extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Set L$0;
    public final NuggetStore owner;
    public Object result;
    public int label;

    public ContinuationG(NuggetStore nuggetStore, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = nuggetStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.reconcile(null, null, this);
    }
}
