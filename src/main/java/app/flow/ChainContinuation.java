/*
 * Keeps the progress of a suspended getReadyBlendSummaries call on a FavoriteBlendStorage, so that
 * result and state survive between resumptions.
 */
package app.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChainContinuation extends ContinuationImpl {
    public FavoriteBlendStorage owner;
    public final FavoriteBlendStorage storage;
    public Object result;
    public int state;

    public ChainContinuation(FavoriteBlendStorage favoriteBlendStorage, ContinuationImpl continuation) {
        super(continuation);
        this.storage = favoriteBlendStorage;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit while keeping the lower state bits, then hands this same object back
        // to getReadyBlendSummaries.
        this.state |= Integer.MIN_VALUE;
        return this.storage.getReadyBlendSummaries(this);
    }
}
