/*
 * Provides three variants of a suspend handler that takes a flow collector, a throwable and a
 * continuation, and discards the throwable. The index field picks the variant, but all branches
 * behave the same way. invoke builds a new instance with arity 3 and the same index, then
 * invokeSuspend only rethrows a failed resumption result and returns Unit, emitting nothing to the
 * collector.
 */
package app.dashboard;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.FlowCollector;

public final class ErrorHandlerLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final int index;

    /**
     * i is the arity handed to SuspendLambda and i2 is the variant index. Any index other than 0
     * or 1 takes the default branches of both switches.
     */
    public ErrorHandlerLambda(int i, int i2, Continuation continuation) {
        super(i, continuation);
        this.index = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.index) {
            case 0:
                FlowCollector flowCollector = (FlowCollector) obj;
                Throwable th = (Throwable) obj2;
                Continuation continuation = (Continuation) obj3;
                // The new instance gets no reference to the collector or the throwable, so the
                // error is dropped here and the call completes normally.
                ErrorHandlerLambda errorHandlerLambda = new ErrorHandlerLambda(3, 0, continuation);
                Unit unit = Unit.INSTANCE;
                errorHandlerLambda.invokeSuspend(unit);
                return unit;
            case 1:
                FlowCollector flowCollector2 = (FlowCollector) obj;
                Throwable th2 = (Throwable) obj2;
                Continuation continuation2 = (Continuation) obj3;
                ErrorHandlerLambda errorHandlerLambda2 = new ErrorHandlerLambda(3, 1, continuation2);
                Unit unit2 = Unit.INSTANCE;
                errorHandlerLambda2.invokeSuspend(unit2);
                return unit2;
            default:
                FlowCollector flowCollector3 = (FlowCollector) obj;
                Throwable th3 = (Throwable) obj2;
                Continuation continuation3 = (Continuation) obj3;
                ErrorHandlerLambda errorHandlerLambda3 = new ErrorHandlerLambda(3, 2, continuation3);
                Unit unit3 = Unit.INSTANCE;
                errorHandlerLambda3.invokeSuspend(unit3);
                return unit3;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        switch (this.index) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // throwOnFailure throws only when result carries a failure. invoke passes Unit, so
                // on that path this returns normally.
                kotlin.ResultKt.throwOnFailure(result);
                return unit;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                return unit;
            default:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                return unit;
        }
    }
}
