package app.audio4;

import app.compose.functions.ComposableFunction2;
import app.coroutine.scope.CoroutineScope;
import app.coroutines.ArityLambda;
import app.coroutines.api.Continuation;
import app.coroutines.impl.CoroutineSingletons;
import app.coroutines.types.Unit;
import app.util2.AppHelpers;

/**
 * Coroutine body that cancels the player's fade. create builds a fresh instance around the same
 * player for each invocation.
 */
public final class ScopedRefreshLambda extends ArityLambda implements ComposableFunction2 {
    public final JourneyPlayer player;

    public ScopedRefreshLambda(JourneyPlayer player, Continuation continuation) {
        super(2,continuation);
        this.player = player;
    }

    public final Continuation create(Object scope, Continuation continuation) {
        return new ScopedRefreshLambda(this.player, continuation);
    }

    public final Object invoke(Object scope, Object continuation) {
        return ((ScopedRefreshLambda) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as result is thrown here, before the fade is touched.
        AppHelpers.throwIfFailure(result);
        JourneyPlayer musicTrack = this.player;
        musicTrack.cancelFade();
        return Unit.INSTANCE;
    }
}
