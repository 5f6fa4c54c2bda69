/*
 * Resumes RecordingProcessor.awaitNoiseProfile, passing only this object after storing the resumed
 * value and setting the top bit of stateBits.
 */
package app.audio4;

import app.coroutines.ContextualContinuation;

public final class ProcessContinuation extends ContextualContinuation {

    public Object result;

    public int stateBits;
    public final RecordingProcessor owner;

    public ProcessContinuation(RecordingProcessor owner, ContextualContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.awaitNoiseProfile(this);
    }
}
