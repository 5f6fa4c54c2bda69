/*
 * Resumes a suspended prepareIntroOutro call on its DispatchAdapter owner: the resumed value is
 * stored in result, the highest bit of stateBits is set, and the owner method is re-entered with
 * this object as its continuation.
 */
package app.audio4;

import app.coroutines.ContextualContinuation;
import app.dispatch.DispatchAdapter;

public final class ApplyContinuation extends ContextualContinuation {

    public Object result;

    public int stateBits;
    public final DispatchAdapter owner;

    public IntroPlayer source;

    public ApplyContinuation(DispatchAdapter owner, ContextualContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.prepareIntroOutro(null, null, null, null, false, this);
    }
}
