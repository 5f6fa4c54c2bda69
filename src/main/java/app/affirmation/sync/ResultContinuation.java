/*
 * Bare resumption frame for RoomAffirmationRepository.getCategoryAffirmations with no state beyond
 * label and result. invokeSuspend stores the value, then calls that method with null and this
 * frame.
 */
package app.affirmation.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final RoomAffirmationRepository owner;

    @Override
    public final Object invokeSuspend(final Object value) {
        result = value;
        label |= (Integer.MIN_VALUE);
        return owner.getCategoryAffirmations(null, this);
    }

    public ResultContinuation(RoomAffirmationRepository self, final ContinuationImpl completion) {
        super(completion);
        owner = self;
    }
}
