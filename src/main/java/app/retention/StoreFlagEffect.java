/*
 * Marks in-app feedback as submitted in a MutablePreferences snapshot, leaving the
 * positive-feedback flag untouched, unlike StoreTrueFlagsEffect. invoke builds a fresh instance
 * bound to the preferences and runs its body at once, always returning Unit.
 */
package app.retention;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.coroutines.ArityLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.datastore.preferences.core.MutablePreferences;

public final class StoreFlagEffect extends ArityLambda implements Function2<Object, Object, Object> {
    public Object scope;

    public StoreFlagEffect(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The copy always gets arity 2, whatever arity the original was built with.
        StoreFlagEffect effect = new StoreFlagEffect(2, completion);
        effect.scope = value;
        return effect;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        StoreFlagEffect effect = (StoreFlagEffect) create((MutablePreferences) value, (Continuation) completion);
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
        snapshot.set(RetentionStateStore.inAppFeedbackSubmittedKey, Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
