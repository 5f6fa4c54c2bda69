/*
 * Logs a failure from the available soundscapes flow as a warning and emits nothing in its place.
 */
package app.dashboard;

import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.FlowCollector;

public final class SoundscapeErrorLogger extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public Throwable error;

    public SoundscapeErrorLogger(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        FlowCollector flowCollector = (FlowCollector) obj;
        Throwable th = (Throwable) obj2;
        Continuation continuation = (Continuation) obj3;
        SoundscapeErrorLogger soundscapeErrorLogger = new SoundscapeErrorLogger(3, continuation);
        // invoke hands the throwable to a fresh instance so that invokeSuspend can log it. The
        // collector argument is ignored.
        soundscapeErrorLogger.error = th;
        Unit unit = Unit.INSTANCE;
        soundscapeErrorLogger.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // Log.w records the message together with the throwable's stack trace. Returning Unit
        // normally lets the flow complete without rethrowing the error.
        Log.w("MwInstantPlay", "observeAvailableSoundscapes failed", this.error);
        return Unit.INSTANCE;
    }
}
