/*
 * Coroutine body that blocks until a given audio thread ends: invoke creates a fresh instance for
 * the continuation and runs it with Unit, and invokeSuspend joins the thread, rethrowing anything
 * thrown, including InterruptedException, unchanged.
 */
package app.audio4;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.coroutines.ArityLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import app.util2.AppHelpers;

public final class ThreadJoinLambda extends ArityLambda implements Function2<Object, Object, Object> {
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
            // join blocks the running thread, not just the coroutine, until audioThread
            // terminates; if that thread never ends, this never returns.
            this.audioThread.join();
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // rethrow always throws; the throw keyword here only lets the method end without a
            // return statement.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. InterruptedException) without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is, whatever
        // its type.
        throw (T) thrown;
    }
}
