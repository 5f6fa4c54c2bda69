/*
 * Coroutine block that forwards each AffinityValue it receives to
 * JourneyHistoryFragment.handleStorageEvent. invoke creates a per-call copy holding the value
 * through create and runs invokeSuspend immediately. The block never suspends, so handling
 * completes before invoke returns Unit.
 */
package app.ui.compose;

import com.dalsatro.app.fragments.JourneyHistoryFragment;

import app.flow.AffinityValue;

public final class JourneyHistoryStorageHandler extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final JourneyHistoryFragment journeyFragment;

    /**
     * Arity 2 matches the (value, continuation) Function2 shape.
     */
    public JourneyHistoryStorageHandler(JourneyHistoryFragment journeyHistoryFragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.journeyFragment = journeyHistoryFragment;
    }

    /**
     * Builds a new instance per emission bound to the given continuation, so emittedValue is never
     * shared between calls.
     */
    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        JourneyHistoryStorageHandler journeyHistoryStorageHandler = new JourneyHistoryStorageHandler(this.journeyFragment, continuation);
        journeyHistoryStorageHandler.emittedValue = obj;
        return journeyHistoryStorageHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast to AffinityValue makes a value of another type throw ClassCastException before
        // reaching the fragment.
        JourneyHistoryStorageHandler journeyHistoryStorageHandler = (JourneyHistoryStorageHandler) create((AffinityValue) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        journeyHistoryStorageHandler.invokeSuspend(unit);
        return unit;
    }

    public Object emittedValue;
    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value is a Result failure. invoke always supplies Unit, which
        // passes.
        kotlin.ResultKt.throwOnFailure(result);
        AffinityValue event = (AffinityValue) this.emittedValue;
        this.journeyFragment.handleStorageEvent(event);
        return kotlin.Unit.INSTANCE;
    }
}
