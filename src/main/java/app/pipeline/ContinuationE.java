/*
 * Holds NuggetStore.lookupAll's state between suspensions, namely a Set and an Iterator over it.
 * Resuming stores the result, sets the sign bit of label and calls lookupAll again with null
 * arguments.
 */
package app.pipeline;

import java.util.Iterator;
import java.util.Set;

public final class ContinuationE extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Set L$0;
    public Iterator L$1;
    public final NuggetStore owner;
    public Object result;
    public int label;

    public ContinuationE(NuggetStore nuggetStore, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = nuggetStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.lookupAll(null, null, this);
    }
}
