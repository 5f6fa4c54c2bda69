/*
 * Resumption frame for RoomAffirmationRepository.loadEarliestRecordingBriefs that keeps a
 * collection, an iterator and a key string on the frame. invokeSuspend saves the value it is
 * given, then calls that method with two nulls and this frame.
 */
package app.affirmation.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Collection;
import java.util.Iterator;

public final class KeyCollectionContinuation extends ContinuationImpl {
    public Collection items;
    public Iterator iterator;
    public String key;
    public int label;
    public Object result;
    public final RoomAffirmationRepository owner;

    @Override
    public final Object invokeSuspend(final Object value) {
        result = value;
        // OR is idempotent, so repeating this step leaves label unchanged.
        label |= (Integer.MIN_VALUE);
        return owner.loadEarliestRecordingBriefs(null, null, this);
    }

    public KeyCollectionContinuation(RoomAffirmationRepository self, final ContinuationImpl completion) {
        super(completion);
        owner = self;
    }
}
