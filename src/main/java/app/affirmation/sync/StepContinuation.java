/*
 * Frame that resumes RoomAffirmationRepository.getThemePairMap and holds only label, result and
 * owner. invokeSuspend stores the value it receives and calls getThemePairMap again with null and
 * this frame.
 */
package app.affirmation.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final RoomAffirmationRepository owner;

    @Override
    public final Object invokeSuspend(final Object value) {
        result = value;
        label |= (Integer.MIN_VALUE);
        return owner.getThemePairMap(null, this);
    }

    public StepContinuation(RoomAffirmationRepository self, final ContinuationImpl completion) {
        super(completion);
        owner = self;
    }
}
