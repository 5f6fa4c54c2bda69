/*
 * Writes the captured long under giftOfferLastMintedKey in a MutablePreferences snapshot. It is
 * shaped as a two-argument function object: invoke makes a fresh instance bound to the preferences
 * and runs its body straight away, always returning Unit.
 */
package app.retention;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.coroutines.ArityLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.datastore.preferences.core.MutablePreferences;

public final class StoreCountEffect extends ArityLambda implements Function2<Object, Object, Object> {
    public final long count;
    /**
     * Set only by create to the preferences being edited; null on the constructor-built instance.
     */
    public Object scope;

    public StoreCountEffect(long count, Continuation completion) {
        super(2, completion);
        this.count = count;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each call gets a new instance carrying the same count but its own scope and completion.
        StoreCountEffect effect = new StoreCountEffect(this.count, completion);
        effect.scope = value;
        return effect;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        StoreCountEffect effect = (StoreCountEffect) create((MutablePreferences) value, (Continuation) completion);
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
        snapshot.set(RetentionStateStore.giftOfferLastMintedKey, new Long(this.count));
        return Unit.INSTANCE;
    }
}
