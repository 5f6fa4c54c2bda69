/*
 * Writes one NudgeCategoryState into a MutablePreferences snapshot for a RetentionStateStore,
 * packaged as a two-argument function object. invoke builds a fresh copy bound to the preferences
 * and runs its body at once. The write itself is delegated to
 * RetentionStateStore.writeCategoryState with the captured store and state.
 */
package app.retention;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.coroutines.ArityLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.datastore.preferences.core.MutablePreferences;

public final class ApplyRuleEffect extends ArityLambda implements Function2<Object, Object, Object> {
    public final RetentionStateStore owner;
    public final NudgeCategoryState source;
    /**
     * Set only by create to the MutablePreferences being edited; it stays null on the instance
     * built by the constructor.
     */
    public Object scope;

    public ApplyRuleEffect(RetentionStateStore storeIn, NudgeCategoryState categoryState, Continuation completion) {
        super(2, completion);
        this.owner = storeIn;
        this.source = categoryState;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each call gets a new instance that keeps the store and state but has its own scope and
        // completion.
        ApplyRuleEffect effect = new ApplyRuleEffect(this.owner, this.source, completion);
        effect.scope = value;
        return effect;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        ApplyRuleEffect effect = (ApplyRuleEffect) create((MutablePreferences) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // The body runs directly and its return value is ignored, so invoke always returns Unit.
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        MutablePreferences snapshot = (MutablePreferences) this.scope;
        RetentionStateStore.writeCategoryState(this.owner, snapshot, this.source);
        return Unit.INSTANCE;
    }
}
