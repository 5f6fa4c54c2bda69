/*
 * Marks in-app feedback as both positive and submitted in a MutablePreferences snapshot, setting
 * both flags to true in the same body. invoke builds a fresh instance bound to the preferences and
 * runs it at once, always returning Unit.
 */
package app.retention;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.coroutines.ArityLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.datastore.preferences.core.MutablePreferences;

public final class StoreTrueFlagsEffect extends ArityLambda implements Function2<Object, Object, Object> {
    public Object scope;

    public StoreTrueFlagsEffect(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The copy always gets arity 2, whatever arity the original was built with.
        StoreTrueFlagsEffect effect = new StoreTrueFlagsEffect(2, completion);
        effect.scope = value;
        return effect;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        StoreTrueFlagsEffect effect = (StoreTrueFlagsEffect) create((MutablePreferences) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before either flag is written, so neither is set alone on
        // failure.
        kotlin.ResultKt.throwOnFailure(result);
        MutablePreferences snapshot = (MutablePreferences) this.scope;
        Boolean trueVal = Boolean.TRUE;
        snapshot.set(RetentionStateStore.positiveInAppFeedbackKey, trueVal);
        snapshot.set(RetentionStateStore.inAppFeedbackSubmittedKey, trueVal);
        return Unit.INSTANCE;
    }
}
