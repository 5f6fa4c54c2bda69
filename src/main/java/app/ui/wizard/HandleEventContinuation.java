/*
 * A two-argument coroutine block that passes each WizardEvent it receives to the fragment's
 * handleEvent. invoke makes a fresh copy through create, which stores the event in value, and runs
 * invokeSuspend on that copy at once. invokeSuspend calls handleEvent and returns Unit without
 * suspending.
 */
package app.ui.wizard;

import app.coroutines.ArityLambda;
import kotlin.jvm.functions.Function2;
import app.util2.AppHelpers;

import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardFragment;

public final class HandleEventContinuation extends ArityLambda implements Function2<Object, Object, Object> {
    /**
     * Set only on copies made by create. It holds the event for invokeSuspend to read.
     */
    public Object value;
    public final JourneyCreationWizardFragment fragment;

    public HandleEventContinuation(JourneyCreationWizardFragment fragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        HandleEventContinuation copy = new HandleEventContinuation(this.fragment, continuation);
        copy.value = obj;
        return copy;
    }

    @Override
    public final Object invoke(Object event, Object continuation) {
        // The event must be a WizardEvent or the cast throws. Each call works on its own copy, so
        // this instance's value is never overwritten by a later event.
        HandleEventContinuation copy = (HandleEventContinuation) create((WizardEvent) event, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // invokeSuspend's return value is dropped and Unit is returned, since invokeSuspend here
        // always finishes in one step.
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelpers.throwIfFailure(obj);
        WizardEvent wizardEvent = (WizardEvent) this.value;
        fragment.handleEvent(wizardEvent);
        return kotlin.Unit.INSTANCE;
    }
}
