/*
 * Suspend lambda that hands each CoachNotice to DynamicPlayerComposeFragment.handleEvent. invoke
 * does not run the work on the receiver itself. It calls create to make a fresh copy bound to the
 * same fragment and stores the notice there. It then runs invokeSuspend on that copy, which
 * returns Unit without suspending.
 */
package app.journey.ui;

import app.ui.model.CoachNotice;

import com.dalsatro.app.journey.ui.android.DynamicPlayerComposeFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FragmentEventCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only on copies made by create; invokeSuspend reads it back as a CoachNotice.
     */
    public Object event;
    public final DynamicPlayerComposeFragment fragment;

    public FragmentEventCollector(DynamicPlayerComposeFragment dynamicPlayerComposeFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = dynamicPlayerComposeFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FragmentEventCollector fragmentEventCollector = new FragmentEventCollector(this.fragment, continuation);
        fragmentEventCollector.event = obj;
        return fragmentEventCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FragmentEventCollector) create((CoachNotice) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before the fragment sees the event.
        ResultKt.throwOnFailure(obj);
        this.fragment.handleEvent((CoachNotice) this.event);
        return Unit.INSTANCE;
    }
}
