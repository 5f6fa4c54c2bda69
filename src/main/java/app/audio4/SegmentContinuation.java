/*
 * Resumes IntroPlayer.prepare by storing the resumed value in value, setting the top bit of
 * stateBits and calling prepare again with null, 0, null, null and this object.
 */
package app.audio4;

import app.coroutines.ContextualContinuation;

public final class SegmentContinuation extends ContextualContinuation {

    public Object result;

    public int stateBits;
    public final IntroPlayer owner;

    public Object value;

    public Integer first;

    public Integer second;

    public int index;

    public SegmentContinuation(IntroPlayer owner, ContextualContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.prepare(null, 0, null, null, this);
    }
}
