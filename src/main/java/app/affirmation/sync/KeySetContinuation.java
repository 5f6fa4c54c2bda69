/*
 * Resumption frame for RoomAffirmationRepository.getAvailableAffirmations that carries a set of
 * keys. On resumption it keeps the delivered value and calls getAvailableAffirmations again with
 * null and this frame.
 */
package app.affirmation.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Set;

public final class KeySetContinuation extends ContinuationImpl {
    public Set keys;
    public int label;
    public Object result;
    public final RoomAffirmationRepository owner;

    @Override
    public final Object invokeSuspend(final Object value) {
        result = value;
        // Only bit 31 is set and the lower bits of label stay as they were.
        label |= (Integer.MIN_VALUE);
        return owner.getAvailableAffirmations(null, this);
    }

    public KeySetContinuation(RoomAffirmationRepository self, final ContinuationImpl completion) {
        super(completion);
        owner = self;
    }
}
