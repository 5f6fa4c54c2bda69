/*
 * Suspend lambda that forwards each DialogAction to the fragment's handleEvent. invoke casts its
 * first argument to DialogAction and creates a fresh collector holding it. It then runs the body
 * immediately with Unit and returns Unit; nothing in the body suspends, so handling finishes
 * inside invoke.
 */
package app.journey.ui;

import app.ui.model.DialogAction;

import com.dalsatro.app.journey.ui.android.PresetSelectorFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PresetSelectorActionCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Action stored by create for the single run of this instance.
     */
    public Object event;
    public final PresetSelectorFragment fragment;

    public PresetSelectorActionCollector(PresetSelectorFragment fragment, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        PresetSelectorActionCollector collector = new PresetSelectorActionCollector(fragment, completion);
        collector.event = value;
        return collector;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        PresetSelectorActionCollector collector = (PresetSelectorActionCollector) create((DialogAction) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure resume value is rethrown here, so no action reaches the fragment in that case.
        ResultKt.throwOnFailure(result);
        DialogAction value = (DialogAction) event;
        fragment.handleEvent(value);
        return Unit.INSTANCE;
    }
}
