/*
 * Keeps the progress of a suspended deleteUnusedSlotFiles call on a StorageCleaner. Resuming
 * stores the result, sets the sign bit of label and calls that method again with this object.
 */
package app.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StartContinuation extends ContinuationImpl {

    public final StorageCleaner cleaner;

    public Object result;

    public int label;

    public StartContinuation(StorageCleaner storageCleaner, ContinuationImpl continuation) {
        super(continuation);
        this.cleaner = storageCleaner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.cleaner.deleteUnusedSlotFiles(this);
    }
}
