/*
 * Carries AffirmationWorker.selectOptimalContent across a suspension: invokeSuspend records the
 * resumed value in result, sets the top bit of resumeFlags and calls the method again with this
 * object.
 */
package app.ui2;

import com.dalsatro.app.AffirmationWorker;

import java.util.Set;

import app.audio.AudioRepository;
import app.client.config.ColorWeights;
import app.coroutines.ContextualContinuation;
import kotlin.coroutines.Continuation;

public final class AffirmationWorkerSelectContinuation extends ContextualContinuation {
    public Set options;
    public AudioRepository cache;
    public ColorWeights source;
    public Object result;
    public int resumeFlags;
    public final AffirmationWorker worker;

    public AffirmationWorkerSelectContinuation(AffirmationWorker affirmationWorker, Continuation continuation) {
        super(continuation);
        this.worker = affirmationWorker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the resumption and re-enter the suspended method.
        this.resumeFlags |= Integer.MIN_VALUE;
        // All four leading arguments are null and the call carries only this continuation, so
        // anything the method still needs must already be saved, such as in these fields.
        return this.worker.selectOptimalContent(null, null, null, null, this);
    }
}
