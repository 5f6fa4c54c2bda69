/*
 * Coroutine block that forwards each NavigationEvent it receives to
 * JourneyHistoryFragment.handleEvent. invoke builds a fresh copy through create, holding the
 * emitted value, and runs invokeSuspend at once. Because the block never suspends, each call
 * finishes before invoke returns Unit.
 */
package app.ui.compose;

import com.dalsatro.app.fragments.JourneyHistoryFragment;

import app.progress.NavigationEvent;

public final class JourneyHistoryEventHandler extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final JourneyHistoryFragment journeyFragment;

    /**
     * Arity 2 matches the Function2 shape of (value, continuation).
     */
    public JourneyHistoryEventHandler(JourneyHistoryFragment journeyHistoryFragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.journeyFragment = journeyHistoryFragment;
    }

    /**
     * Each call gets its own instance bound to the given continuation, so separate emissions never
     * share emittedValue.
     */
    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        JourneyHistoryEventHandler journeyHistoryEventHandler = new JourneyHistoryEventHandler(this.journeyFragment, continuation);
        journeyHistoryEventHandler.emittedValue = obj;
        return journeyHistoryEventHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast to NavigationEvent makes a value of another type throw ClassCastException
        // before the fragment is reached.
        JourneyHistoryEventHandler journeyHistoryEventHandler = (JourneyHistoryEventHandler) create((NavigationEvent) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        journeyHistoryEventHandler.invokeSuspend(unit);
        return unit;
    }

    public Object emittedValue;
    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here instead of being handled. invoke always passes
        // Unit, so this passes on that path.
        kotlin.ResultKt.throwOnFailure(result);
        NavigationEvent event = (NavigationEvent) this.emittedValue;
        this.journeyFragment.handleEvent(event);
        return kotlin.Unit.INSTANCE;
    }
}
