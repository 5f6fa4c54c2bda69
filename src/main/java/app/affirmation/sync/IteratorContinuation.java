/*
 * Resumes RoomAffirmationRepository.getAffirmationIdsWithPmSegments. invokeSuspend records the
 * delivered value and passes this frame, with its collection, iterator and value fields, back to
 * that method.
 */
package app.affirmation.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Collection;
import java.util.Iterator;

public final class IteratorContinuation extends ContinuationImpl {
    public Collection items;
    public Iterator iterator;
    public Object value;
    public int label;
    public Object result;
    public final RoomAffirmationRepository owner;

    @Override
    public final Object invokeSuspend(final Object value) {
        result = value;
        // The low bits are kept, so label 3 becomes 0x80000003 here.
        label |= (Integer.MIN_VALUE);
        return owner.getAffirmationIdsWithPmSegments(this);
    }

    public IteratorContinuation(RoomAffirmationRepository self, final ContinuationImpl completion) {
        super(completion);
        owner = self;
    }
}
