/*
 * Carries SoundRepository.getEnabledSounds across a suspension: invokeSuspend stores the resumed
 * value, sets the top bit of resumeFlags and calls getEnabledSounds again with this object as its
 * continuation.
 */
package app.ui2;

import app.coroutines.ContextualContinuation;

public final class GuardedContinuation extends ContextualContinuation {
    public Object result;
    public int resumeFlags;
    public final SoundRepository owner;

    public GuardedContinuation(SoundRepository soundRepository, ContextualContinuation continuation) {
        super(continuation);
        this.owner = soundRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the resumption and re-enter the suspended method.
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.owner.getEnabledSounds(this);
    }
}
