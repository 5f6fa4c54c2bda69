/*
 * Coroutine body that pauses a JourneyPlayer: invoke builds a fresh copy bound to the given
 * continuation and runs invokeSuspend at once with Unit, which calls pause and logs, rather than
 * propagates, any Exception it throws, so a failing pause still completes with Unit.
 */
package app.audio4;

import androidx.compose.ui.text.font.a_2;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.coroutines.ArityLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import app.util2.AppHelpers;

public final class PauseLambda extends ArityLambda implements Function2<Object, Object, Object> {
    public final JourneyPlayer player;

    public PauseLambda(JourneyPlayer player, Continuation continuation) {
        super(2,continuation);
        this.player = player;
    }

    public final Continuation create(Object scope, Continuation continuation) {
        return new PauseLambda(this.player, continuation);
    }

    public final Object invoke(Object scope, Object continuation) {
        return ((PauseLambda)this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelpers.throwIfFailure(result);
        try {
            player.pause();
        } catch (Exception ex) {
            a_2.x("STRUGGLING-DEVICE-PAUSE: pause() failed: ", ex.getMessage(), "MwJourneyPlayer");
        }
        return Unit.INSTANCE;
    }
}
