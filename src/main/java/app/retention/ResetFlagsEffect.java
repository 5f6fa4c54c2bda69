/*
 * Clears the free-inactivity lane inside a MutablePreferences snapshot: the active flag goes to
 * false and the remaining bonus to zero. It is built as a two-argument function object; invoke
 * makes a fresh instance bound to the preferences and runs its body at once, returning Unit.
 */
package app.retention;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.coroutines.ArityLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.datastore.preferences.core.MutablePreferences;

public final class ResetFlagsEffect extends ArityLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create; null on the instance the constructor builds.
     */
    public Object scope;

    public ResetFlagsEffect(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The copy always gets arity 2, whatever arity the original was built with.
        ResetFlagsEffect effect = new ResetFlagsEffect(2, completion);
        effect.scope = value;
        return effect;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        ResetFlagsEffect effect = (ResetFlagsEffect) create((MutablePreferences) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before either key is written.
        kotlin.ResultKt.throwOnFailure(result);
        MutablePreferences snapshot = (MutablePreferences) this.scope;
        snapshot.set(RetentionStateStore.freeInactivityLaneActiveKey, Boolean.FALSE);
        snapshot.set(RetentionStateStore.freeInactivityBonusRemainingKey, new Integer(0));
        return Unit.INSTANCE;
    }
}
