/*
 * A two-argument suspend lambda whose body only rethrows a failed resume result. Calling invoke
 * builds a fresh instance, runs that body once and returns null.
 */
package bundle;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class WarningsCollectContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public WarningsCollectContinuation(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // Ignores value and builds a new instance of arity 2 bound to the given completion.
        return new WarningsCollectContinuation(2, completion);
    }

    @Override
    public Object invoke(Object value, Object object) {
        // The first argument is cast to List, so a value that is not a List throws
        // ClassCastException before the body runs. The body's result is discarded.
        WarningsCollectContinuation continuation = (WarningsCollectContinuation)create((List)value, (Continuation)object);
        continuation.invokeSuspend(Unit.INSTANCE);
        return null;
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        return null;
    }
}
