/*
 * Keeps AffirmationWorker.doWork's state across a suspension: invokeSuspend stores the resumed
 * value, sets the top flag bit and calls doWork again with this same object.
 */
package app.ui2;

import com.dalsatro.app.AffirmationWorker;

import app.audio.AudioRepository;
import app.audio3.RoutingContext;
import app.coroutines.ContextualContinuation;
import kotlin.coroutines.Continuation;

public final class AffirmationWorkerDoWorkContinuation extends ContextualContinuation {
    public NotificationSettings step;
    public AudioRepository cache;
    public RoutingContext source;
    public Object result;
    /**
     * The top bit marks a resumption and the lower bits are kept; for example 2 becomes 2 |
     * 0x80000000 = -2147483646.
     */
    public int resumeFlags;
    public final AffirmationWorker worker;

    public AffirmationWorkerDoWorkContinuation(AffirmationWorker affirmationWorker, Continuation continuation) {
        super(continuation);
        this.worker = affirmationWorker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the resumption and re-enter the suspended method.
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
