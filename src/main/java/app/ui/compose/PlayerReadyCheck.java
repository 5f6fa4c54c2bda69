package app.ui.compose;

import app.audio4.PlaybackState;
import app.coroutines.ArityLambda;
import app.util2.AppHelpers;

import functions.ComposableFunction2;

// Suspend predicate: true once playback is ready, playing or has failed.
public final class PlayerReadyCheck extends ArityLambda implements ComposableFunction2 {
    public Object value;

    /**
     * Each call gets a new instance holding its own PlaybackState, so concurrent checks do not
     * share value.
     */
    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
                PlayerReadyCheck playerReadyCheck = new PlayerReadyCheck(2, continuation);
                playerReadyCheck.value = obj;
                return playerReadyCheck;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Does not suspend: the result is the boolean below, boxed.
        return ((PlayerReadyCheck) create((PlaybackState) obj, (M7.c_2) obj2)).invokeSuspend(I7.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;

        AppHelpers.throwIfFailure(obj);
        PlaybackState playbackState = (PlaybackState) this.value;

        // Any other state, including null, yields false. ERROR counts as done, so a waiter stops
        // on failure as well as on readiness.
        return playbackState == PlaybackState.READY || playbackState == PlaybackState.PLAYING || playbackState == PlaybackState.ERROR;
    }

    public PlayerReadyCheck(int arity, M7.c_2 continuation) {
        super(arity, continuation);
    }
}
