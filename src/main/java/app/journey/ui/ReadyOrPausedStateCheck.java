package app.journey.ui;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.recording.PipelineOptions;
import app.util2.CoroutineUtils;

/**
 * Suspend predicate reporting whether a PipelineOptions value is READY or PAUSED; it has no
 * suspension point.
 */
public final class ReadyOrPausedStateCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object playerState;

    public ReadyOrPausedStateCheck(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // Each call gets a fresh instance with its own playerState, so separate checks never share
        // it.
        ReadyOrPausedStateCheck readyOrPausedStateCheck = new ReadyOrPausedStateCheck(2, completion);
        readyOrPausedStateCheck.playerState = value;
        return readyOrPausedStateCheck;
    }

    @Override
    public Object invoke(Object o, Object d) {
        // o must be a PipelineOptions or null, or the cast throws ClassCastException.
        return ((ReadyOrPausedStateCheck) this.create((PipelineOptions) o, (Continuation) d))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(final Object $result) {
        Object p0 = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwIfFailure($result);

        Object state = this.playerState;
        // Null and every other value give false.
        boolean isReadyOrPaused = ((PipelineOptions) state == PipelineOptions.READY)
                || ((PipelineOptions) state == PipelineOptions.PAUSED);
        return isReadyOrPaused;
    }

}
