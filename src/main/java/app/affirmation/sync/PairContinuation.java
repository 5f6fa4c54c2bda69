/*
 * Resumption frame for RoomAffirmationRepository.loadFilteredAffirmations with one extra object
 * field, first. invokeSuspend keeps the delivered value, sets the sign bit of label and calls that
 * method with null, false and this frame.
 */
package app.affirmation.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PairContinuation extends ContinuationImpl {
    public Object first;

    public int label;
    public Object result;
    public final RoomAffirmationRepository owner;

    @Override
    public final Object invokeSuspend(final Object value) {
        result = value;
        label |= (Integer.MIN_VALUE);
        return owner.loadFilteredAffirmations(null, false, this);
    }

    public PairContinuation(RoomAffirmationRepository self, final ContinuationImpl completion) {
        super(completion);
        owner = self;
    }
}
