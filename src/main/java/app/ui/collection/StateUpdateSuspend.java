/*
 * Coroutine body that checks once whether a list anchor is beyond a threshold relative to the
 * items and, if so, sets a MutableState to true. create copies the captured values into a new
 * instance bound to the given continuation, and invoke runs that instance straight through.
 * invokeSuspend performs the check without ever suspending.
 */
package app.ui.collection;

import androidx.compose.runtime.MutableState;

import app.profile.data.UtilityHelper;
import app.recording2.CatalogIndex;
import app.recording2.ListAnchor;

import java.util.List;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

// Marks the state as stale when the anchor no longer fits the list.
public final class StateUpdateSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean skip;
    public final boolean enabled;
    public final ListAnchor anchor;
    public final List items;
    public final MutableState staleState;

    public StateUpdateSuspend(boolean skip, boolean enabled, ListAnchor anchor, List items, MutableState staleState, Continuation continuation) {
        super(2, continuation);
        this.skip = skip;
        this.enabled = enabled;
        this.anchor = anchor;
        this.items = items;
        this.staleState = staleState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        List list = this.items;
        return new StateUpdateSuspend(this.skip, this.enabled, this.anchor, list, this.staleState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        StateUpdateSuspend create = (StateUpdateSuspend) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend here never returns COROUTINE_SUSPENDED, so its result can be dropped and
        // Unit returned.
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any state is touched.
        ResultKt.throwOnFailure(result);
        Unit unit = Unit.INSTANCE;
        boolean skipped = this.skip;
        // isAnchorBeyondThreshold is consulted only when skip is false and enabled is true.
        if (!skipped) {
            boolean isEnabled = this.enabled;
            ListAnchor listAnchor = this.anchor;
            if (isEnabled) {
                Set set = CatalogIndex.placeholderStates;
                if (UtilityHelper.isAnchorBeyondThreshold(listAnchor, this.items)) {
                    // This only ever writes TRUE; clearing the stale flag is left to other code.
                    this.staleState.setValue(Boolean.TRUE);
                }
            }
        }
        return unit;
    }
}
