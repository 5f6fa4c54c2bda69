/*
 * A suspend predicate that reports whether an integer is positive. invoke builds a fresh copy
 * through create, which stores the argument in count, and then runs invokeSuspend on that copy.
 * The result is returned at once without suspending.
 */
package app.preferences.ui;

public final class CountAboveZeroSuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public int count;

    public CountAboveZeroSuspend(int arity, kotlin.coroutines.Continuation $completion) {
        super(arity, $completion);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation $completion) {
        CountAboveZeroSuspend countAboveZeroSuspend = new CountAboveZeroSuspend(2, $completion);
        // The value is unboxed through Number, so any numeric box is accepted, but null or a
        // non-number throws.
        countAboveZeroSuspend.count = ((Number) value).intValue();
        return countAboveZeroSuspend;
    }

    @Override
    public final Object invoke(Object count, Object continuation) {
        return ((CountAboveZeroSuspend) create(Integer.valueOf(((Number) count).intValue()), (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Only strictly positive counts pass: 3 gives true, while 0 or -2 give false.
        return this.count > 0;
    }
}
