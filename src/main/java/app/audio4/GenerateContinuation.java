/*
 * Carries the resume point of a suspended processAlarmRecording call on owner: invokeSuspend
 * records the delivered result, sets the sign bit of label and re-enters that method with null and
 * zero arguments and this continuation, boxing any outcome other than the suspension marker.
 */
package app.audio4;

import app.coroutines.ContextualContinuation;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxes;

public final class GenerateContinuation extends ContextualContinuation {
    public final RecordingProcessor owner;
    public String path;
    public float maxDb;
    public float peakDb;
    public long durationMs;
    public Object result;
    public int label;

    public GenerateContinuation(RecordingProcessor owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.owner.processAlarmRecording(null, 0, null, 0, this);
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : ResultBoxes.box(outcome);
    }
}
