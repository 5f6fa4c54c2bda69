/*
 * Carries SoundRepository.pickWeightedSound across a suspension, with a list and a value held in
 * fields; invokeSuspend stores the resumed value, flags the resume and calls the method again.
 */
package app.ui2;

import java.util.List;

import app.coroutines.ContextualContinuation;

public final class ItemsSuspendContinuation extends ContextualContinuation {
    public List items;
    public Object value;
    public Object result;
    public int resumeFlags;
    public final SoundRepository owner;

    public ItemsSuspendContinuation(SoundRepository soundRepository, ContextualContinuation continuation) {
        super(continuation);
        this.owner = soundRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the resumption and re-enter the suspended method.
        this.resumeFlags |= Integer.MIN_VALUE;
        // The leading argument is null; this call carries only the continuation.
        return this.owner.pickWeightedSound(null, this);
    }
}
