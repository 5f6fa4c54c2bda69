/*
 * Suspend lambda over one list that finishes without suspending and yields a boxed true when the
 * list has at least one element.
 */
package app.alarm.support;

import java.util.List;

import app.coroutines.ArityLambda;
import kotlin.jvm.functions.Function2;

/**
 * Suspend lambda that answers whether the given list is non-empty.
 */
public final class NonEmptyListSuspend extends ArityLambda implements Function2<Object, Object, Object> {
    public Object list;

    public NonEmptyListSuspend(int arity, kotlin.coroutines.Continuation completion) {
        super(arity, completion);
    }

    @Override
    public kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        // Each call gets a fresh instance with arity 2, so the captured list is never shared
        // between runs.
        NonEmptyListSuspend continuation = new NonEmptyListSuspend(2, completion);
        continuation.list = value;
        return continuation;
    }

    @Override
    public Object invoke(Object value, Object completion) {
        // Casts the argument to List before creating the instance, so a non-list value fails here
        // with ClassCastException; Unit is passed as the starting result.
        return ((NonEmptyListSuspend) create((List) value, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        return !((List) list).isEmpty();
    }
}
