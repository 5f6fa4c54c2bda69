/*
 * Keeps the state of a suspended deleteJourneyById call on a FavoriteBlendStorage between
 * resumptions. Label, result and the two long slots are public fields so that the storage method
 * can read and write them.
 */
package app.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DelayContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public long firstSpilledLong;

    public long secondSpilledLong;
    public final FavoriteBlendStorage storage;

    public DelayContinuation(FavoriteBlendStorage favoriteBlendStorage, ContinuationImpl continuation) {
        super(continuation);
        this.storage = favoriteBlendStorage;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit while keeping the lower label bits, then calls deleteJourneyById with
        // a fixed 0L and this object.
        this.label |= Integer.MIN_VALUE;
        return this.storage.deleteJourneyById(0L, this);
    }
}
