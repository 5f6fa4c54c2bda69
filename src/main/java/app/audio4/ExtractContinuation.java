/*
 * Carries the resume point of a suspended RecordingProcessor.processPcmFile call: invokeSuspend
 * stores the delivered result in wrapper, sets the sign bit of label, and calls processPcmFile
 * again with this object, returning the suspension marker unchanged and boxing any other outcome.
 */
package app.audio4;

import app.coroutines.ContextualContinuation;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxes;

public final class ExtractContinuation extends ContextualContinuation {
    public final RecordingProcessor owner;
    public Object wrapper;
    public int label;

    public ExtractContinuation(RecordingProcessor owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.wrapper = result;
        this.label |= Integer.MIN_VALUE;
        Object outcome = RecordingProcessor.processPcmFile(this.owner, null, null, 0, this);
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : ResultBoxes.box(outcome);
    }
}
