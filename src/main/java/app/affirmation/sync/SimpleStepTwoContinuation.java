/*
 * Resumption frame for RoomAffirmationRepository.getRealSegmentsForAffirmation with no fields
 * beyond label, result and owner. invokeSuspend saves the delivered value, sets the top bit of
 * label and calls that method with null and this frame.
 */
package app.affirmation.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SimpleStepTwoContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final RoomAffirmationRepository owner;

    @Override
    public final Object invokeSuspend(final Object value) {
        result = value;
        label |= (Integer.MIN_VALUE);
        return owner.getRealSegmentsForAffirmation(null, this);
    }

    public SimpleStepTwoContinuation(RoomAffirmationRepository self, final ContinuationImpl completion) {
        super(completion);
        owner = self;
    }
}
