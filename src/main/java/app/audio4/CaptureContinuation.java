/*
 * Resumes RecordingProcessor.processPcmFileWithDuration through its static form, passing this
 * object with null for the other arguments after storing the result and setting the top bit of
 * stateBits.
 */
package app.audio4;

import app.coroutines.ContextualContinuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxes;

public final class CaptureContinuation extends ContextualContinuation {

    public Object result;

    public int stateBits;
    public final RecordingProcessor owner;

    public CaptureContinuation(RecordingProcessor owner, ContextualContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        Object outcome = RecordingProcessor.processPcmFileWithDuration(this.owner, null, null, this);
        // The suspension marker passes through as is; any finished value is wrapped by
        // ResultBoxes.box first.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : ResultBoxes.box(outcome);
    }
}
