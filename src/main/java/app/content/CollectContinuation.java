/*
 * Resume state for CollectionScopeLoader.resolveScope: besides the step label and the resumed
 * value, it keeps that call's working data (a tier, two array lists, two lists and a set) across a
 * suspension, and on resume hands itself back to the owner.
 */
package app.content;

import app.billing.SubscriptionTier;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class CollectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final CollectionScopeLoader owner;
    public int label;
    public Object result;
    public SubscriptionTier state;
    public ArrayList items;
    public ArrayList results;
    public List entries;
    public List pending;
    public Set seen;

    public CollectContinuation(CollectionScopeLoader collectionScopeLoader, kotlin.coroutines.jvm.internal.ContinuationImpl c8) {
        super(c8);
        this.owner = collectionScopeLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in the sign bit flags the call as a resume while the lower bits keep the saved
        // step.
        this.label |= Integer.MIN_VALUE;
        return this.owner.resolveScope(null, this);
    }
}
