/*
 * Frame for RoomAffirmationRepository.groupSegmentsByAffirmation. Each resumption saves the value
 * it is given and hands this frame back to that method, along with the collection and iterator
 * held in its fields.
 */
package app.affirmation.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Collection;
import java.util.Iterator;

public final class CollectionOwnerContinuation extends ContinuationImpl {
    public Collection items;
    public Iterator iterator;
    public int label;
    public Object result;
    public final RoomAffirmationRepository owner;

    @Override
    public final Object invokeSuspend(final Object value) {
        result = value;
        // OR-ing in Integer.MIN_VALUE adds only the top bit, so the lower bits already in label
        // stay unchanged.
        label |= (Integer.MIN_VALUE);
        return owner.groupSegmentsByAffirmation(null, this);
    }

    public CollectionOwnerContinuation(RoomAffirmationRepository self, final ContinuationImpl completion) {
        super(completion);
        owner = self;
    }
}
