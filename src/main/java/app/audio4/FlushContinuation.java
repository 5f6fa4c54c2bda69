/*
 * Resumes RecordingProcessor.fetchRecordingResult: after saving the resumed value and setting the
 * top bit of stateBits it calls the owner again with this continuation, returning the suspension
 * marker unchanged and boxing any other outcome through ResultBoxes.box.
 */
package app.audio4;

import app.coroutines.ContextualContinuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxes;

public final class FlushContinuation extends ContextualContinuation {

    public Object result;

    public int stateBits;
    public final RecordingProcessor owner;

    public FlushContinuation(RecordingProcessor owner, ContextualContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        Object outcome = this.owner.fetchRecordingResult(null, this);
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : ResultBoxes.box(outcome);
    }
}
