/*
 * Holds NuggetStore.loadBatch's saved state between suspensions: label, the resume result and one
 * saved String. Resuming stores the result, sets label's sign bit as a resume flag and calls
 * loadBatch again with a null argument.
 */
package app.pipeline;

public final class ContinuationA extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String L$0;
    public final NuggetStore owner;
    public Object result;
    public int label;

    public ContinuationA(NuggetStore nuggetStore, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = nuggetStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadBatch(null, this);
    }
}
