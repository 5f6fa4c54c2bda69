/*
 * Resumes ResultCache.getOrLoad by saving the resumed value, setting the top bit of stateBits and
 * calling getOrLoad again with two nulls and this object, which also carries a name field not set
 * here.
 */
package app.audio4;

import app.coroutines.ContextualContinuation;

public final class NameResolveContinuation extends ContextualContinuation {

    public Object result;

    public int stateBits;
    public final ResultCache owner;

    public String name;

    public NameResolveContinuation(ResultCache owner, ContextualContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.getOrLoad(null, null, this);
    }
}
