/*
 * Resumption frame for RoomAffirmationRepository.getSegmentById with no fields beyond label,
 * result and owner. invokeSuspend stores the delivered value, ORs Integer.MIN_VALUE into label and
 * calls getSegmentById with null and this frame.
 */
package app.affirmation.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SimpleStepContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final RoomAffirmationRepository owner;

    @Override
    public final Object invokeSuspend(final Object value) {
        result = value;
        label |= (Integer.MIN_VALUE);
        return owner.getSegmentById(null, this);
    }

    public SimpleStepContinuation(RoomAffirmationRepository self, final ContinuationImpl completion) {
        super(completion);
        owner = self;
    }
}
