/*
 * Resumption frame for RoomAffirmationRepository.getSegmentForAffirmation that holds only label
 * and result. invokeSuspend records the incoming value, sets the sign bit of label and calls that
 * method with three nulls and this frame.
 */
package app.affirmation.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SimpleContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final RoomAffirmationRepository owner;

    @Override
    public final Object invokeSuspend(final Object value) {
        result = value;
        label |= (Integer.MIN_VALUE);
        return owner.getSegmentForAffirmation(null, null, null, this);
    }

    public SimpleContinuation(RoomAffirmationRepository self, final ContinuationImpl completion) {
        super(completion);
        owner = self;
    }
}
