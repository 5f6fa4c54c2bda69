package app.journey.ui;

import app.coroutines.SuspendLambdaWithArgs;
import app.coroutines.core.SuspendContinuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.recording.PipelineOptions;
import app.util2.CoroutineUtils;

/**
 * Suspend predicate reporting whether a PipelineOptions value is READY or PAUSED; it has no
 * suspension point.
 */
public final class ReadyOrPausedStateCheck extends SuspendLambdaWithArgs implements Function2 {
    public Object playerState;

    public ReadyOrPausedStateCheck(int arity, SuspendContinuation completion) {
        super(arity, completion);
    }

    @Override
    public SuspendContinuation create(Object value, SuspendContinuation completion) {
        // Each call gets a fresh instance with its own playerState, so separate checks never share
        // it.
        ReadyOrPausedStateCheck readyOrPausedStateCheck = new ReadyOrPausedStateCheck(2, completion);
        readyOrPausedStateCheck.playerState = value;
        return readyOrPausedStateCheck;
    }

    @Override
    public Object invoke(Object o, Object d) {
        // o must be a PipelineOptions or null, or the cast throws ClassCastException.
        return ((ReadyOrPausedStateCheck) this.create((PipelineOptions) o, (SuspendContinuation) d))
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
