/*
 * Resumption frame for RoomAffirmationRepository.getCategorySummaries, holding two collections, an
 * iterator, a previous value and a UxCategoryEntity between calls. invokeSuspend saves the value
 * it receives and calls getCategorySummaries again with a null first argument and this frame.
 */
package app.affirmation.sync;

import com.velroren.sdk.android.data.db.UxCategoryEntity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Collection;
import java.util.Iterator;

public final class EntityCollectionContinuation extends ContinuationImpl {
    public Collection items;
    public Collection others;
    public Iterator iterator;
    public Object previous;
    public UxCategoryEntity entity;
    public int label;
    public Object result;
    public final RoomAffirmationRepository owner;

    @Override
    public final Object invokeSuspend(final Object value) {
        result = value;
        // Only the sign bit changes, so label 2 becomes 0x80000002.
        label |= (Integer.MIN_VALUE);
        return owner.getCategorySummaries(null, this);
    }

    public EntityCollectionContinuation(RoomAffirmationRepository self, final ContinuationImpl completion) {
        super(completion);
        owner = self;
    }
}
