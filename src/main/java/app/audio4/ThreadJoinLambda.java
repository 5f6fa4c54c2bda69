package app.audio4;

import app.compose.functions.ComposableFunction2;
import app.coroutine.scope.CoroutineScope;
import app.coroutines.ArityLambda;
import app.coroutines.api.Continuation;
import app.coroutines.impl.CoroutineSingletons;
import app.coroutines.types.Unit;
import app.util2.AppHelpers;

/**
 * Coroutine body that waits for the given audio thread to finish.
 */
public final class ThreadJoinLambda extends ArityLambda implements ComposableFunction2 {
    public final Thread audioThread;

    public ThreadJoinLambda(Thread audioThread, Continuation continuation) {
        super(2,continuation);
        this.audioThread = audioThread;
    }

    public final Continuation create(Object scope, Continuation continuation) {
        return new ThreadJoinLambda(this.audioThread, continuation);
    }

    public final Object invoke(Object scope, Object continuation) {
        return ((ThreadJoinLambda) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            AppHelpers.throwIfFailure(result);
            // Blocks the calling thread until the audio thread ends. An interruption surfaces as
            // InterruptedException and is rethrown unchanged.
            this.audioThread.join();
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. InterruptedException) without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
