package app.onboarding;

import com.dalsatro.app.features.onboarding.OnboardingWizardFragment;

/**
 * Per-event handler for the onboarding fragment. create makes a fresh instance holding the emitted
 * action, so a handler never carries one event into another.
 */
public final class OnboardingEventHandler extends O7.j_2 implements X7.d_2 {
    public Object event;
    public final OnboardingWizardFragment fragment;

    public OnboardingEventHandler(OnboardingWizardFragment onboardingWizardFragment, M7.c_2 continuation) {
        super(2, continuation);
        this.fragment = onboardingWizardFragment;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        OnboardingEventHandler onboardingEventHandler = new OnboardingEventHandler(this.fragment, continuation);
        onboardingEventHandler.event = obj;
        return onboardingEventHandler;
    }

    @Override
    public final Object invoke(Object onboardingAction2, Object continuation) {
        return ((OnboardingEventHandler) create((OnboardingAction2) onboardingAction2, (M7.c_2) continuation)).invokeSuspend(I7.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(obj);
        // Runs synchronously with no suspension point; a non-OnboardingAction2 event fails at the
        // cast in invoke.
        this.fragment.handleEvent((OnboardingAction2) this.event);
        return I7.z_2.a;
    }
}
