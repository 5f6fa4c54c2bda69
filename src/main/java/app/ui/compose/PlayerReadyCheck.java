/*
 * Tests a PlaybackState inside a coroutine lambda. invoke makes a fresh copy through create with
 * the state and continuation. invokeSuspend then compares that state with READY, PLAYING and ERROR
 * and returns the result without suspending.
 */
package app.ui.compose;

import app.audio4.PlaybackState;
import app.coroutines.ArityLambda;
import app.util2.AppHelpers;

import kotlin.jvm.functions.Function2;

// Suspend predicate: true once playback is ready, playing or has failed.
public final class PlayerReadyCheck extends ArityLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the state given to create. Each invoke makes a new instance, so each check keeps its
     * own state.
     */
    public Object value;

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
                PlayerReadyCheck playerReadyCheck = new PlayerReadyCheck(2, continuation);
                playerReadyCheck.value = obj;
                return playerReadyCheck;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PlayerReadyCheck) create((PlaybackState) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;

        AppHelpers.throwIfFailure(obj);
        PlaybackState playbackState = (PlaybackState) this.value;

        // A null or any other state gives false. The primitive result is boxed to Boolean because
        // the method returns Object.
        return playbackState == PlaybackState.READY || playbackState == PlaybackState.PLAYING || playbackState == PlaybackState.ERROR;
    }

    public PlayerReadyCheck(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }
}
