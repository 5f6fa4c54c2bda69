package app.ui.wizard;

import app.coroutines.ArityLambda;
import app.functions.ComposableFunction2;
import app.util2.AppHelpers;

import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardFragment;

public final class HandleEventContinuation extends ArityLambda implements ComposableFunction2 {
    public Object value;
    public final JourneyCreationWizardFragment fragment;

    /**
     * Two-argument suspend lambda that forwards each collected wizard event to the fragment.
     */
    public HandleEventContinuation(JourneyCreationWizardFragment fragment, M7.c_2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        // Each call gets its own copy holding that call's event in value, so calls do not share
        // the field.
        HandleEventContinuation copy = new HandleEventContinuation(this.fragment, continuation);
        copy.value = obj;
        return copy;
    }

    @Override
    public final Object invoke(Object event, Object continuation) {
        // The body runs immediately and contains no suspension point, so Unit is always returned.
        HandleEventContinuation copy = (HandleEventContinuation) create((WizardEvent) event, (M7.c_2) continuation);
        I7.z_2 unit = I7.z_2.a;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 suspended = N7.a_2.COROUTINE_SUSPENDED;
        AppHelpers.throwIfFailure(obj);
        WizardEvent wizardEvent = (WizardEvent) this.value;
        // The cast assumes only WizardEvent values are delivered; any other type fails in invoke
        // first.
        fragment.handleEvent(wizardEvent);
        return I7.z_2.a;
    }
}
