/*
 * Holds resume state for ArtworkPathProvider.resolveArtworkPath: the received result, a cacheKey
 * slot and label.
 */
package affirmations;

import app.coroutines.ContextualContinuation;

public final class SuspendFunctionContinuation extends ContextualContinuation {
    public final ArtworkPathProvider owner;
    public String cacheKey;
    public Object result;
    public int label;

    public SuspendFunctionContinuation(ArtworkPathProvider artworkPathProvider, ContextualContinuation contextualContinuation) {
        super(contextualContinuation);
        this.owner = artworkPathProvider;
    }

    /**
     * Records the result, sets the sign bit of label, then re-enters resolveArtworkPath with a
     * null argument and this object.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.resolveArtworkPath(null, this);
    }
}
