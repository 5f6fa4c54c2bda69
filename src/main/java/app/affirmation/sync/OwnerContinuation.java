/*
 * Minimal resumption frame for RoomAffirmationRepository.getSelectableAffirmations that holds only
 * label, result and owner. invokeSuspend stores the value and calls getSelectableAffirmations with
 * null and this frame.
 */
package app.affirmation.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final RoomAffirmationRepository owner;

    @Override
    public final Object invokeSuspend(final Object value) {
        result = value;
        label |= (Integer.MIN_VALUE);
        return owner.getSelectableAffirmations(null, this);
    }

    public OwnerContinuation(RoomAffirmationRepository self, final ContinuationImpl completion) {
        super(completion);
        owner = self;
    }
}
