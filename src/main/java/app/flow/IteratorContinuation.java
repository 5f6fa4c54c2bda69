/*
 * Keeps the progress of a suspended getReadyBlendsBytes call on a FavoriteBlendStorage. An
 * Iterator and a long are kept in fields so they persist while the call is suspended.
 */
package app.flow;

import java.util.Iterator;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IteratorContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public Iterator iterator;

    public long spilledLong;

    public final FavoriteBlendStorage storage;

    public IteratorContinuation(FavoriteBlendStorage favoriteBlendStorage, ContinuationImpl continuation) {
        super(continuation);
        this.storage = favoriteBlendStorage;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The lower label bits are kept, the sign bit is set, and the same object goes back to
        // getReadyBlendsBytes.
        this.label |= Integer.MIN_VALUE;
        return this.storage.getReadyBlendsBytes(this);
    }
}
