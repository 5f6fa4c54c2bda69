/*
 * Holds the locals of JourneyAssembler.startFlow across its suspension points. Three int counters
 * and many generic object slots survive each suspension, and invokeSuspend re-enters startFlow
 * with this frame.
 */
package app.pipeline;

public final class StartFlowContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object scope;
    public final JourneyAssembler owner;
    public Object result;
    public int flags;
    /**
     * index, count and step keep loop and stage progress, so a resumed call continues where it
     * suspended.
     */
    public int index;
    public int count;
    public int step;
    public Object snapshot;
    public Object key;
    public Object source;
    public Object value;
    public Object fragment;
    public Object cursor;
    public Object target;
    public Object first;
    public Object token;
    public Object second;
    public Object third;
    public Object options;

    public StartFlowContinuation(JourneyAssembler journeyAssembler, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = journeyAssembler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed frame.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.startFlow(null, null, null, null, null, null, this);
    }
}
