/*
 * Suspend lambda that forwards each ViewEvent it is handed to the fragment's handleEvent. invoke
 * builds a fresh collector per event through create, runs its body at once with Unit as the resume
 * value, and returns Unit. Nothing in the body suspends, so the event is handled before invoke
 * returns.
 */
package app.journey.ui;

import com.dalsatro.app.journey.ui.android.CreateAffirmationFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CreateAffirmationEventCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Event captured by create for this one run; invokeSuspend reads it back and casts it to
     * ViewEvent.
     */
    public Object event;
    public final CreateAffirmationFragment fragment;

    public CreateAffirmationEventCollector(CreateAffirmationFragment fragment, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        CreateAffirmationEventCollector collector = new CreateAffirmationEventCollector(fragment, completion);
        collector.event = value;
        return collector;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CreateAffirmationEventCollector collector = (CreateAffirmationEventCollector) create(
                (ViewEvent) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the resume value is a failure result, before any event reaches the
        // fragment.
        ResultKt.throwOnFailure(result);
        ViewEvent value = (ViewEvent) event;
        fragment.handleEvent(value);
        return Unit.INSTANCE;
    }
}
