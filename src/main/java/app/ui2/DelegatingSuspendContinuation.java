/*
 * Continuation for SoundRepository.loadSoundItems. It records the value it is resumed with and the
 * state label, then re-enters loadSoundItems with itself so the method picks up from where it
 * suspended.
 */
package app.ui2;

import app.coroutines.ContextualContinuation;

public final class DelegatingSuspendContinuation extends ContextualContinuation {
    public Object result;
    public int label;
    public final SoundRepository owner;

    public DelegatingSuspendContinuation(SoundRepository soundRepository, ContextualContinuation contextualContinuation) {
        super(contextualContinuation);
        this.owner = soundRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the owner's method that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadSoundItems(this);
    }
}
