/*
 * Resumption frame for RoomAffirmationRepository.getHarmonyPairsForAffirmation that carries a
 * previous value and a second repository reference, repo, besides owner. invokeSuspend saves the
 * delivered value and re-enters that method with two nulls and this frame.
 */
package app.affirmation.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepoValueContinuation extends ContinuationImpl {
    public Object previous;
    public RoomAffirmationRepository repo;
    public int label;
    public Object result;
    public final RoomAffirmationRepository owner;

    @Override
    public final Object invokeSuspend(final Object value) {
        result = value;
        label |= (Integer.MIN_VALUE);
        return owner.getHarmonyPairsForAffirmation(null, null, this);
    }

    public RepoValueContinuation(RoomAffirmationRepository self, final ContinuationImpl completion) {
        super(completion);
        owner = self;
    }
}
