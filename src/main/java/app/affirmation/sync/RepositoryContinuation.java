/*
 * Frame for RoomAffirmationRepository.getHarmonyPairsForUser with the same repo and previous
 * fields as the per-affirmation harmony frame. On resumption it stores the value, sets the top bit
 * of label and calls getHarmonyPairsForUser with null and this frame.
 */
package app.affirmation.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryContinuation extends ContinuationImpl {
    public RoomAffirmationRepository repo;
    public Object previous;
    public int label;
    public Object result;
    public final RoomAffirmationRepository owner;

    @Override
    public final Object invokeSuspend(final Object value) {
        result = value;
        label |= (Integer.MIN_VALUE);
        return owner.getHarmonyPairsForUser(null, this);
    }

    public RepositoryContinuation(RoomAffirmationRepository self, final ContinuationImpl completion) {
        super(completion);
        owner = self;
    }
}
