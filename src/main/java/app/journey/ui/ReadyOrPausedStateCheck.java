/*
 * Decides whether a playback state is one of two states, packaged as a two-argument suspend
 * lambda. Each invoke creates a fresh instance holding the value, runs its body at once and
 * returns the Boolean.
 */
package app.journey.ui;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.recording.PlaybackState;

/**
 * Suspend predicate reporting whether a PlaybackState value is READY or PAUSED; it has no
 * suspension point.
 */
public final class ReadyOrPausedStateCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object playerState;

    /**
     * The caller supplies the arity; create always passes 2.
     */
    public ReadyOrPausedStateCheck(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        ReadyOrPausedStateCheck readyOrPausedStateCheck = new ReadyOrPausedStateCheck(2, completion);
        // The value is stored on the new instance, not on this one, so each invocation has its own
        // state.
        readyOrPausedStateCheck.playerState = value;
        return readyOrPausedStateCheck;
    }

    @Override
    public Object invoke(Object o, Object d) {
        // o must be a PlaybackState or null, or the cast throws ClassCastException.
        return ((ReadyOrPausedStateCheck) this.create((PlaybackState) o, (Continuation) d))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(final Object $result) {
        Object p0 = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown before the check.
        kotlin.ResultKt.throwOnFailure($result);

        Object state = this.playerState;
        // Compares by identity against the two enum constants; a null state yields false.
        boolean isReadyOrPaused = ((PlaybackState) state == PlaybackState.READY)
                || ((PlaybackState) state == PlaybackState.PAUSED);
        return isReadyOrPaused;
    }

}
