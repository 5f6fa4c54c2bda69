/*
 * Coroutine lambda that takes three arguments and combines a PlaybackState and a PlaybackPosition
 * into a kotlin Pair. This is the shape of a flow-combining transform. invoke makes a new instance
 * for each call, stores the two values, and runs invokeSuspend at once. The body never suspends,
 * so each call returns the Pair directly.
 */
package app.journey.playback;

import app.recording.PlaybackPosition;
import app.recording.PlaybackState;

public final class PlayerStatePairing extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    public PlaybackState journeyState;
    public PlaybackPosition playerState;

    public PlayerStatePairing(int arity, kotlin.coroutines.Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // A new instance for each call keeps values from separate emissions out of shared fields.
        PlayerStatePairing playerStatePairing = new PlayerStatePairing(3, (kotlin.coroutines.Continuation) p3);
        playerStatePairing.journeyState = (PlaybackState) p1;
        playerStatePairing.playerState = (PlaybackPosition) p2;
        return playerStatePairing.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows only when the result is a failure. invoke always passes Unit, so
        // this path returns normally.
        kotlin.ResultKt.throwOnFailure(result);
        return new kotlin.Pair(this.journeyState, this.playerState);
    }
}
