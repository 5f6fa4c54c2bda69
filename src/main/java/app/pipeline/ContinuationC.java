/*
 * Keeps NuggetStore.collectSets' state while it is suspended: one untyped slot and three Set
 * slots. Resuming records the result, flags label with its sign bit and calls collectSets again
 * with null arguments.
 */
package app.pipeline;

import java.util.Set;

public final class ContinuationC extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object L$0;
    public Set L$1;
    public Set L$2;
    public Set L$3;
    public final NuggetStore owner;
    public Object result;
    public int label;

    public ContinuationC(NuggetStore nuggetStore, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = nuggetStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collectSets(this, null, null);
    }
}
