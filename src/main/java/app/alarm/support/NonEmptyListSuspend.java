package app.alarm.support;

import java.util.List;

import app.coroutines.ArityLambda;
import app.functions.ComposableFunction2;
import app.util2.AppHelpers;

/**
 * Suspend lambda that answers whether the given list is non-empty.
 */
public final class NonEmptyListSuspend extends ArityLambda implements ComposableFunction2 {
    public Object list;

    public NonEmptyListSuspend(int arity, M7.c_2 completion) {
        super(arity, completion);
    }

    @Override
    public M7.c_2 create(Object value, M7.c_2 completion) {
        // Arity 2 matches invoke, which takes the list and the completion. The list is kept on the
        // new instance for invokeSuspend.
        NonEmptyListSuspend continuation = new NonEmptyListSuspend(2, completion);
        continuation.list = value;
        return continuation;
    }

    @Override
    public Object invoke(Object value, Object completion) {
        return ((NonEmptyListSuspend) create((List) value, (M7.c_2) completion)).invokeSuspend(I7.z_2.a);
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object suspended = N7.a_2.COROUTINE_SUSPENDED;
        // A resumed failure is rethrown before the list is read. An empty list yields false, and a
        // list that is not a List throws ClassCastException.
        AppHelpers.throwIfFailure(result);
        return !((List) list).isEmpty();
    }
}
