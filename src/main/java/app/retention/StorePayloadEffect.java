/*
 * Saves a JSON array of free-abort timestamps as text in a MutablePreferences snapshot and can
 * switch on the hard gate. invoke builds a fresh instance bound to the preferences and runs its
 * body at once, always returning Unit.
 */
package app.retention;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.coroutines.ArityLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.datastore.preferences.core.MutablePreferences;
import org.json.JSONArray;

public final class StorePayloadEffect extends ArityLambda implements Function2<Object, Object, Object> {
    public final JSONArray payload;
    /**
     * Only its size is read; the stored text comes from payload, so the two must be kept in step
     * by the caller.
     */
    public final ArrayList items;
    public Object scope;

    public StorePayloadEffect(JSONArray payload, ArrayList items, Continuation completion) {
        super(2, completion);
        this.payload = payload;
        this.items = items;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        StorePayloadEffect effect = new StorePayloadEffect(this.payload, this.items, completion);
        effect.scope = value;
        return effect;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        StorePayloadEffect effect = (StorePayloadEffect) create((MutablePreferences) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        MutablePreferences snapshot = (MutablePreferences) this.scope;
        // The array is stored as its JSON text form under freeAbortTimestampsKey.
        snapshot.set(RetentionStateStore.freeAbortTimestampsKey, this.payload.toString());
        // The gate depends on the item count: with one item only the text is written, with two or
        // more the gate is also set true. It is never set false here, so a gate already on stays
        // on.
        if (this.items.size() >= 2) {
            snapshot.set(RetentionStateStore.freeAbortHardGateActiveKey, Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}
