/*
 * Saves NuggetStore.transformAll's state across suspensions: a Function1, a HashMap, an Iterator
 * and the current Segment. On resume it records the incoming result, sets label's sign bit as a
 * resume flag and re-enters transformAll with a null first argument.
 */
package app.pipeline;

import app.journey3.Segment;
import java.util.HashMap;
import java.util.Iterator;
import kotlin.jvm.functions.Function1;

public final class ContinuationD extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Function1 L$0;
    public HashMap L$1;
    public Iterator L$2;
    public Segment L$3;
    public final NuggetStore owner;
    public Object result;
    public int label;

    public ContinuationD(NuggetStore nuggetStore, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = nuggetStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.transformAll(null, this);
    }
}
