/*
 * Resumption frame for getSingleWordAffirmationIds on the repository held in owner. invokeSuspend
 * keeps the incoming value in result, marks label and calls that method with this frame as its
 * only argument.
 */
package app.affirmation.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Collection;
import java.util.Iterator;

public final class CollectionStepContinuation extends ContinuationImpl {
    public Collection items;
    public Iterator iterator;
    public Object value;
    public int label;
    public Object result;
    public final RoomAffirmationRepository owner;

    @Override
    public final Object invokeSuspend(final Object value) {
        result = value;
        // OR is idempotent, so running this step twice leaves label as it was after the first run.
        label |= (Integer.MIN_VALUE);
        return owner.getSingleWordAffirmationIds(this);
    }

    public CollectionStepContinuation(RoomAffirmationRepository self, final ContinuationImpl completion) {
        super(completion);
        owner = self;
    }
}
