/*
 * Coroutine body for saving the play queue that logs one warning and returns the log call's
 * Integer result.
 */
package app.player.ui;

import android.util.Log;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SaveQueueAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public SaveQueueAction(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Every launch is built with arity 2, whatever arity this instance had.
        return new SaveQueueAction(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unlike the play actions, invoke returns the body's own result, the Integer from the log
        // call, instead of Unit.
        return ((SaveQueueAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Queue persistence is not implemented; only a warning is logged.
        try {
            return Integer.valueOf(Log.w("QueueManager", "\u26a0\ufe0f GREENFIELD STUB: saveQueue() \u2014 queue persistence disabled"));
        } catch (Exception e) {
            // Reached only if writing the warning throws; the result is then the error log call's
            // return value.
            return Integer.valueOf(Log.e("QueueManager", "Error saving queue", e));
        }
    }
}
