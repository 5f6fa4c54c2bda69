/*
 * Resumption frame for ContentHealthReporter.reportContentHealth that holds a
 * ContentHealthSnapshot across suspension, along with the resumed value and the label.
 */
package app.telemetry;

import app.availability.ContentHealthSnapshot;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerSuspendContinuation extends ContinuationImpl {
    public ContentHealthSnapshot session;

    public Object result;

    public int label;

    public final ContentHealthReporter owner;

    public OwnerSuspendContinuation(ContentHealthReporter owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The method takes only the continuation, so everything it resumes with is kept in this
        // frame.
        return this.owner.reportContentHealth(this);
    }
}
