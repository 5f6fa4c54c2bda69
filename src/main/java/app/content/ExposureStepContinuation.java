/*
 * Resume state for CollectionScopeLoader.loadContentIds, holding only the step label and the value
 * it resumes with, so the owner can pick up the suspended call where it stopped.
 */
package app.content;

public final class ExposureStepContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final CollectionScopeLoader owner;
    public int label;
    public Object result;

    public ExposureStepContinuation(CollectionScopeLoader collectionScopeLoader, kotlin.coroutines.jvm.internal.ContinuationImpl c8) {
        super(c8);
        this.owner = collectionScopeLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // mark as resumed so the owner continues from the saved label
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadContentIds(this);
    }
}
