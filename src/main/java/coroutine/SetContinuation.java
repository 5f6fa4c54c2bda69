/*
 * Continuation for AudioTrackRepository.loadKeys. Resuming it saves the value, sets the sign bit
 * of label and calls loadKeys again with itself.
 */
package coroutine;

import app.coroutines.ContextualContinuation;

import java.util.Set;

public final class SetContinuation extends ContextualContinuation {
    public int label;
    public Set keys;
    public final AudioTrackRepository owner;
    public Object result;

    public SetContinuation(AudioTrackRepository audioTrackRepository, ContextualContinuation contextualContinuation) {
        super(contextualContinuation);
        this.owner = audioTrackRepository;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        // On resumption the first argument is null, and this continuation is passed instead.
        return this.owner.loadKeys(null, this);
    }
}
