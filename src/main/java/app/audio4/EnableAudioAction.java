/*
 * Coroutine body that calls HrtfLoader.INSTANCE.loadHrtf for the stored Context with the flag
 * true; invoke builds a new instance tied to the supplied continuation and executes it
 * immediately.
 */
package app.audio4;

import android.content.Context;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import app.coroutines.ArityLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.util2.AppHelpers;

public final class EnableAudioAction extends ArityLambda implements Function2<Object, Object, Object> {

    public EnableAudioAction(Context context, Continuation completion) {
        super(2, completion);
        this.context = context;
    }

    public final Context context;

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new EnableAudioAction(context, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        EnableAudioAction action = (EnableAudioAction) this.create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is discarded and invoke always returns Unit, so callers
        // cannot observe a suspension from here.
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelpers.throwIfFailure(result);
        HrtfLoader.INSTANCE.loadHrtf(context, true);
        return Unit.INSTANCE;
    }
}
