/*
 * Carries StaggeredPipeline.renderCycle's state across suspensions. It keeps eight untyped slots,
 * two Strings, a CacheStore, two longs and two ints, plus the resume result and label. On resume
 * it sets label's sign bit as a resume flag and re-enters renderCycle with zero and null
 * placeholder arguments.
 */
package app.pipeline;

import app.retention.support.CacheStore;

public final class ContinuationF extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Object L$4;
    public Object L$5;
    public Object L$6;
    public Object L$7;
    public String L$8;
    public String L$9;
    public CacheStore L$10;
    public long J$0;
    public long J$1;
    public int I$0;
    public int I$1;
    public final StaggeredPipeline owner;
    public Object result;
    public int label;

    public ContinuationF(StaggeredPipeline staggeredPipeline, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = staggeredPipeline;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.renderCycle(0, 0, null, null, null, this);
    }
}
