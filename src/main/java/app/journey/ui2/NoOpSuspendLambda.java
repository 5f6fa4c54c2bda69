/*
 * A suspend lambda whose body only rethrows a failed resume result and then returns Unit. It
 * completes at once without suspending.
 */
package app.journey.ui2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class NoOpSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public NoOpSuspendLambda(int arity, Continuation $completion) {
        super(arity, $completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // create ignores the arity the current instance was built with and passes 2, which matches
        // the scope-and-continuation shape of invoke.
        return new NoOpSuspendLambda(2, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((NoOpSuspendLambda) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        return Unit.INSTANCE;
    }
}
