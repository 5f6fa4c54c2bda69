/*
 * Resumption frame for RoomAffirmationRepository.getSegmentsByIds, holding a list, a collection
 * and an iterator between calls. invokeSuspend puts the delivered value in result, sets the top
 * bit of label and hands this frame back to getSegmentsByIds.
 */
package app.affirmation.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ListIteratorContinuation extends ContinuationImpl {
    public List list;
    public Collection collection;
    public Iterator iterator;
    public int label;
    public Object result;
    public final RoomAffirmationRepository owner;

    @Override
    public final Object invokeSuspend(final Object value) {
        // result is written before re-entry, so the value is already on the frame when the owner
        // method runs.
        result = value;
        label |= (Integer.MIN_VALUE);
        return owner.getSegmentsByIds(null, this);
    }

    public ListIteratorContinuation(RoomAffirmationRepository self, final ContinuationImpl completion) {
        super(completion);
        owner = self;
    }
}
