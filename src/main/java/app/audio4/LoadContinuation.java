/*
 * Resumes RecordingProcessor.convertRecording, saving the resumed value, setting the top bit of
 * stateBits and calling the owner again with null, 0 and this object; a suspension marker is
 * returned unchanged while any other outcome is boxed by ResultBoxes.box.
 */
package app.audio4;

import app.coroutines.ContextualContinuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxes;

public final class LoadContinuation extends ContextualContinuation {

    public Object result;

    public int stateBits;
    public final RecordingProcessor owner;

    public LoadContinuation(RecordingProcessor owner, ContextualContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        Object outcome = this.owner.convertRecording(null, 0, this);
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : ResultBoxes.box(outcome);
    }
}
