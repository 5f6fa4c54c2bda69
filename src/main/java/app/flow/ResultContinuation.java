/*
 * Holds the progress of a suspended scanNuggetCache call on a StorageAuditor, with a NuggetCache
 * slot kept across suspension. Resuming stores the result, sets the sign bit of label and calls
 * scanNuggetCache again with this object.
 */
package app.flow;

import app.audiocache.NuggetCache;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {

    public final StorageAuditor auditor;

    public NuggetCache nuggetCache;

    public Object result;

    public int label;

    public ResultContinuation(StorageAuditor storageAuditor, ContinuationImpl continuation) {
        super(continuation);
        this.auditor = storageAuditor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.auditor.scanNuggetCache(this);
    }
}
