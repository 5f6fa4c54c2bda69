/*
 * Carries NuggetStore.loadAll's saved state across suspensions. It keeps ten object slots (the
 * store, a JourneyConfig and a Collection among them), two longs, an int, the resume result and
 * the label marking where to continue. On resume it sets label's sign bit and re-enters loadAll
 * with placeholder arguments.
 */
package app.pipeline;

import app.journey3.JourneyConfig;
import java.util.Collection;

public final class ContinuationB extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public NuggetStore L$0;
    public JourneyConfig L$1;
    public Object L$2;
    public Object L$3;
    public Object L$4;
    public Object L$5;
    public Object L$6;
    public Object L$7;
    public Object L$8;
    public Collection L$9;
    public long J$0;
    public long J$1;
    public int I$0;
    public final NuggetStore owner;
    public Object result;
    public int label;

    public ContinuationB(NuggetStore nuggetStore, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = nuggetStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return NuggetStore.loadAll(this.owner, null, null, 0L, this);
    }
}
