/*
 * Frame for RoomAffirmationRepository.getAffirmationStatesByIds, laid out like the
 * getCategoryStates frame with two lists and a key. invokeSuspend saves the value, sets the top
 * bit of label and calls getAffirmationStatesByIds with null, null and this frame.
 */
package app.affirmation.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class KeyListPairContinuation extends ContinuationImpl {
    public List items;
    public List others;
    public String key;
    public int label;
    public Object result;
    public final RoomAffirmationRepository owner;

    @Override
    public final Object invokeSuspend(final Object value) {
        result = value;
        label |= (Integer.MIN_VALUE);
        return owner.getAffirmationStatesByIds(null, null, this);
    }

    public KeyListPairContinuation(RoomAffirmationRepository self, final ContinuationImpl completion) {
        super(completion);
        owner = self;
    }
}
