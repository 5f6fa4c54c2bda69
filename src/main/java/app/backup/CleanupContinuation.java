/*
 * Suspension state for ActivityPruner.reconcileCatalog. The public slots hold that method's
 * iterator and intermediate objects between suspensions, and resuming hands control straight back
 * to it.
 */
package app.backup;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CleanupContinuation extends ContinuationImpl {
    public final ActivityPruner owner;
    public Object result;
    public int label;
    public Iterator iterator;
    public Object firstArg;
    public Object secondArg;
    public Object thirdArg;
    public Object stateX;
    public Object spare;
    public Object fourthArg;
    public Object fifthArg;
    public Object stateY;
    public Object sixthArg;
    public Object stateZ;
    public Object pending;

    public CleanupContinuation(ActivityPruner taggedHolder, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = taggedHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Following the Kotlin coroutine convention, this marks the label's sign bit before
        // re-entering the owner with this same object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.reconcileCatalog(this);
    }
}
