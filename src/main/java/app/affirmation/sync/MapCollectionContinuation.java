/*
 * Frame for RoomAffirmationRepository.getCategoryProgress that carries two objects, a list, a
 * previous value and two LinkedHashMap fields between calls. Each resumption saves the incoming
 * value, sets the sign bit of label and calls getCategoryProgress with null and this frame.
 */
package app.affirmation.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.LinkedHashMap;
import java.util.List;

public final class MapCollectionContinuation extends ContinuationImpl {
    public Object first;
    public Object second;
    public List list;
    public int label;
    public Object result;
    public final RoomAffirmationRepository owner;
    public Object previous;
    /**
     * Both map fields are declared as LinkedHashMap, so any map stored in them iterates in
     * insertion order.
     */
    public LinkedHashMap firstMap;
    public LinkedHashMap secondMap;

    @Override
    public final Object invokeSuspend(final Object value) {
        result = value;
        label |= (Integer.MIN_VALUE);
        return owner.getCategoryProgress(null, this);
    }

    public MapCollectionContinuation(RoomAffirmationRepository self, final ContinuationImpl completion) {
        super(completion);
        owner = self;
    }
}
