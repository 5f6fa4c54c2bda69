/*
 * Coroutine body that forwards each OnboardingEvent it is invoked with to the fragment's
 * handleEvent. invoke builds a fresh instance through create, which stores the event, and then
 * runs invokeSuspend, which returns Unit without suspending.
 */
package app.onboarding;

import com.dalsatro.app.features.onboarding.OnboardingWizardFragment;

public final class OnboardingEventHandler extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object event;
    public final OnboardingWizardFragment fragment;

    public OnboardingEventHandler(OnboardingWizardFragment onboardingWizardFragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = onboardingWizardFragment;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        OnboardingEventHandler onboardingEventHandler = new OnboardingEventHandler(this.fragment, continuation);
        // The event is kept in this field because invokeSuspend receives only the result value,
        // not the event.
        onboardingEventHandler.event = obj;
        return onboardingEventHandler;
    }

    @Override
    public final Object invoke(Object onboardingAction2, Object continuation) {
        // A value that is not an OnboardingEvent throws ClassCastException here, before
        // handleEvent is reached.
        return ((OnboardingEventHandler) create((OnboardingEvent) onboardingAction2, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        this.fragment.handleEvent((OnboardingEvent) this.event);
        return kotlin.Unit.INSTANCE;
    }
}
