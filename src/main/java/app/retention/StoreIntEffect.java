/*
 * Writes a fixed count under freeInactivityBonusRemainingKey in a MutablePreferences snapshot.
 * invoke builds a fresh instance bound to the preferences and runs its body at once, always
 * returning Unit, with no captured state beyond the scope.
 */
package app.retention;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.affirmation.core.CommonUtils;
import app.coroutines.ArityLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.datastore.preferences.core.MutablePreferences;

public final class StoreIntEffect extends ArityLambda implements Function2<Object, Object, Object> {
    public Object scope;

    public StoreIntEffect(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The copy always gets arity 2, whatever arity the original was built with.
        StoreIntEffect effect = new StoreIntEffect(2, completion);
        effect.scope = value;
        return effect;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        StoreIntEffect effect = (StoreIntEffect) create((MutablePreferences) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before the count is written.
        kotlin.ResultKt.throwOnFailure(result);
        MutablePreferences snapshot = (MutablePreferences) this.scope;
        // The stored count is whatever CommonUtils.coerceInt returns for these constant arguments;
        // nothing captured feeds into it.
        int innerCount = CommonUtils.coerceInt(1, 0, 1);
        snapshot.set(RetentionStateStore.freeInactivityBonusRemainingKey, new Integer(innerCount));
        return Unit.INSTANCE;
    }
}
