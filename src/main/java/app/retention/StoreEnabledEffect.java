/*
 * Turns the free-inactivity lane flag on in a MutablePreferences snapshot; unlike ResetFlagsEffect
 * it leaves the bonus count as it was. invoke builds a fresh instance bound to the preferences and
 * runs its body at once, always returning Unit.
 */
package app.retention;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.coroutines.ArityLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.datastore.preferences.core.MutablePreferences;

public final class StoreEnabledEffect extends ArityLambda implements Function2<Object, Object, Object> {
    public Object scope;

    public StoreEnabledEffect(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The copy always gets arity 2, whatever arity the original was built with.
        StoreEnabledEffect effect = new StoreEnabledEffect(2, completion);
        effect.scope = value;
        return effect;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        StoreEnabledEffect effect = (StoreEnabledEffect) create((MutablePreferences) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before the flag is written.
        kotlin.ResultKt.throwOnFailure(result);
        MutablePreferences snapshot = (MutablePreferences) this.scope;
        snapshot.set(RetentionStateStore.freeInactivityLaneActiveKey, Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
