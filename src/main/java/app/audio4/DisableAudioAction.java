package app.audio4;

import android.content.Context;
import app.continuation.Continuation;
import app.coroutine.scope.CoroutineScope;
import app.coroutines.ArityLambda;
import app.coroutines.impl.CoroutineSingletons;
import app.functions.ComposableFunction2;
import app.lang.Unit;
import app.util2.AppHelpers;

/**
 * Coroutine body that loads the HRTF with the flag set to false.
 */
public final class DisableAudioAction extends ArityLambda implements ComposableFunction2 {

    public DisableAudioAction(Context context, Continuation completion) {
        super(2, completion);
        this.context = context;
    }

    public final Context context;

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The value argument is ignored. Only the context is carried into the copy.
        return new DisableAudioAction(context, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        DisableAudioAction action = (DisableAudioAction) this.create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // The return value of invokeSuspend is discarded and Unit is returned. This relies on
        // invokeSuspend never suspending.
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelpers.throwIfFailure(result);
        // Runs synchronously, and exceptions from loadHrtf reach the caller.
        HrtfLoader.instance.loadHrtf(context, false);
        return Unit.INSTANCE;
    }
}
