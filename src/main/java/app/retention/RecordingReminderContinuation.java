/*
 * Holds the resume state of RetentionCheckWorker.deliverRecordingReminder; invokeSuspend stores
 * the value delivered on resumption and re-enters that method with this object as its
 * continuation.
 */
package app.retention;

import app.journey.data.RecordingPickResult;
import com.dalsatro.app.retention.RetentionCheckWorker;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RecordingReminderContinuation extends ContinuationImpl {
    /**
     * I$0, J$0 and L$0 keep an int, a long and a RecordingPickResult alive across suspension
     * points, so the method still has them after it resumes.
     */
    public int I$0;
    public long J$0;
    public RecordingPickResult L$0;
    public Object result;
    public int label;
    public final RetentionCheckWorker this$0;

    public RecordingReminderContinuation(RetentionCheckWorker retentionCheckWorker, Continuation completion) {
        super(completion);
        this.this$0 = retentionCheckWorker;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumed call; the low bits keep the step reached.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.deliverRecordingReminder(0, this);
    }
}
