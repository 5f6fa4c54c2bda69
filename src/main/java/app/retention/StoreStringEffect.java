/*
 * Writes the captured text under recordingReminderTimeKey in a MutablePreferences snapshot. It is
 * shaped as a two-argument function object: invoke builds a fresh instance bound to the
 * preferences and runs its body straight away, always returning Unit.
 */
package app.retention;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.coroutines.ArityLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.datastore.preferences.core.MutablePreferences;

public final class StoreStringEffect extends ArityLambda implements Function2<Object, Object, Object> {
    public final String text;
    /**
     * Set only by create to the preferences being edited; null on the constructor-built instance.
     */
    public Object scope;

    public StoreStringEffect(String text, Continuation completion) {
        super(2, completion);
        this.text = text;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The copy keeps the captured text and takes the new scope and completion.
        StoreStringEffect effect = new StoreStringEffect(this.text, completion);
        effect.scope = value;
        return effect;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        StoreStringEffect effect = (StoreStringEffect) create((MutablePreferences) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before the snapshot is touched.
        kotlin.ResultKt.throwOnFailure(result);
        MutablePreferences snapshot = (MutablePreferences) this.scope;
        snapshot.set(RetentionStateStore.recordingReminderTimeKey, this.text);
        return Unit.INSTANCE;
    }
}
