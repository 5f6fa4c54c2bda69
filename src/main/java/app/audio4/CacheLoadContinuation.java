/*
 * Resumes AssemblyCoordinator.fillMissingSegments by storing the resumed value, setting the top
 * bit of stateBits and calling the owner again with null as its other argument, so the entries and
 * index maps held here travel with the call.
 */
package app.audio4;

import app.coroutines.ContextualContinuation;
import java.util.LinkedHashMap;

public final class CacheLoadContinuation extends ContextualContinuation {

    public Object result;

    public int stateBits;
    public final AssemblyCoordinator owner;

    public LinkedHashMap entries;

    public LinkedHashMap index;

    public CacheLoadContinuation(AssemblyCoordinator owner, ContextualContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.fillMissingSegments(null, this);
    }
}
