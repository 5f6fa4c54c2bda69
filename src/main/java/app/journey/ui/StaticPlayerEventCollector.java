/*
 * Forwards each NavigationEvent to StaticJourneyPlayerFragment.handleEvent. create makes a copy
 * bound to the same fragment that holds the event, and invoke runs that copy immediately.
 * invokeSuspend checks the resume value and calls the fragment. The body has no suspension point,
 * so the handler runs synchronously inside invoke.
 */
package app.journey.ui;

import com.dalsatro.app.journey.ui.android.StaticJourneyPlayerFragment;

import app.ui.model.NavigationEvent;

public final class StaticPlayerEventCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object event;
    public final StaticJourneyPlayerFragment fragment;

    public StaticPlayerEventCollector(StaticJourneyPlayerFragment staticJourneyPlayerFragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = staticJourneyPlayerFragment;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        StaticPlayerEventCollector staticJourneyPlayerFragmentKt$handleEvent$1 = new StaticPlayerEventCollector(this.fragment, continuation);
        staticJourneyPlayerFragmentKt$handleEvent$1.event = obj;
        return staticJourneyPlayerFragmentKt$handleEvent$1;
    }

    @Override
    public final Object invoke(Object navigationEvent, Object continuation) {
        // The value is cast to NavigationEvent here, so a wrong type fails before a copy is made.
        StaticPlayerEventCollector staticJourneyPlayerFragmentKt$handleEvent$1 = (StaticPlayerEventCollector) create((NavigationEvent) navigationEvent, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unitValue = kotlin.Unit.INSTANCE;
        staticJourneyPlayerFragmentKt$handleEvent$1.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineUtils = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // A failure result passed to invokeSuspend is rethrown on the line before, so handleEvent
        // is reached only on success.
        this.fragment.handleEvent((NavigationEvent) this.event);
        return kotlin.Unit.INSTANCE;
    }
}
