/*
 * Coroutine body that reads the install status from ApkStagedBundleInstaller, using the view
 * model's app context and WorkManager, and returns it as the coroutine result. It finishes in a
 * single step and holds no state except the model.
 */
package app.onboarding;

import app.content.ApkStagedBundleInstaller;
import com.dalsatro.app.features.onboarding.OnboardingWizardViewModel;

public final class LoadWorkStatusContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final OnboardingWizardViewModel model;

    public LoadWorkStatusContinuation(OnboardingWizardViewModel model, kotlin.coroutines.Continuation completion) {
        // The arity 2 matches the Function2 shape: a scope and a continuation.
        super(2, completion);
        this.model = model;
    }

    @Override
    public kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        // Each launch gets a fresh instance bound to the same model; the value argument is
        // ignored.
        return new LoadWorkStatusContinuation(model, completion);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // invoke builds a fresh copy and starts it with Unit, so repeated calls do not share
        // state.
        return ((LoadWorkStatusContinuation) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown here, before the status is read.
        kotlin.ResultKt.throwOnFailure(result);
        return ApkStagedBundleInstaller.INSTANCE.getInstallStatus(model.getAppContext(), model.getWorkManager());
    }
}
