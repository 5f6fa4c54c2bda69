/*
 * Frame for RoomAffirmationRepository.getCategoryStates that carries two lists and a key string
 * between calls. invokeSuspend stores the incoming value in result, sets the sign bit of label and
 * re-enters getCategoryStates with null, null and this frame.
 */
package app.affirmation.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class KeyListContinuation extends ContinuationImpl {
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
        return owner.getCategoryStates(null, null, this);
    }

    public KeyListContinuation(RoomAffirmationRepository self, final ContinuationImpl completion) {
        super(completion);
        owner = self;
    }
}
