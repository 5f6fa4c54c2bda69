/*
 * Coroutine body that asks the HrtfLoader singleton to load HRTF data for the stored Context with
 * its flag set to false; invoke creates a fresh instance bound to the given continuation and runs
 * it at once.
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

public final class DisableAudioAction extends ArityLambda implements Function2<Object, Object, Object> {

    public DisableAudioAction(Context context, Continuation completion) {
        super(2, completion);
        this.context = context;
    }

    public final Context context;

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new DisableAudioAction(context, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        DisableAudioAction action = (DisableAudioAction) this.create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // Whatever invokeSuspend returns is dropped and Unit is returned instead, so a caller
        // never sees a suspension marker from this call.
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelpers.throwIfFailure(result);
        HrtfLoader.INSTANCE.loadHrtf(context, false);
        return Unit.INSTANCE;
    }
}
