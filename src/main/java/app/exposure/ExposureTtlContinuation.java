package app.exposure;

import com.dalsatro.app.maintenance.ExposureTtlWorker;

/**
 * Resume state for ExposureTtlWorker.doWork. Unlike its siblings, it takes an kotlin.coroutines.Continuation as the
 * parent.
 */
public final class ExposureTtlContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final ExposureTtlWorker worker;
    public int label;
    public Object result;

    /**
     * label and result are filled in by invokeSuspend before doWork resumes.
     */
    public ExposureTtlContinuation(ExposureTtlWorker exposureTtlWorker, kotlin.coroutines.Continuation c8) {
        super(c8);
        this.worker = exposureTtlWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
