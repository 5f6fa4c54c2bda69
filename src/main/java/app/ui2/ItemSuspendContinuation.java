/*
 * Carries SoundRepository.pickRandomSound across a suspension, with item holding a
 * NotificationSound; invokeSuspend stores the resumed value, sets the top bit of resumeFlags and
 * calls the method again with this object.
 */
package app.ui2;

import app.coroutines.ContextualContinuation;

public final class ItemSuspendContinuation extends ContextualContinuation {
    public NotificationSound item;
    public Object result;
    public int resumeFlags;
    public final SoundRepository owner;

    public ItemSuspendContinuation(SoundRepository soundRepository, ContextualContinuation continuation) {
        super(continuation);
        this.owner = soundRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the resumption and re-enter the suspended method.
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.owner.pickRandomSound(this);
    }
}
