/*
 * Coroutine body that cancels a JourneyPlayer fade: invoke makes a new instance tied to the
 * supplied continuation and runs it immediately with Unit, so each launch works on its own copy
 * while sharing the same player.
 */
package app.audio4;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.coroutines.ArityLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import app.util2.AppHelpers;

public final class ScopedRefreshLambda extends ArityLambda implements Function2<Object, Object, Object> {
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
        // If throwIfFailure throws on the resume value, cancelFade is never reached and the fade
        // is left running.
        AppHelpers.throwIfFailure(result);
        JourneyPlayer musicTrack = this.player;
        musicTrack.cancelFade();
        return Unit.INSTANCE;
    }
}
