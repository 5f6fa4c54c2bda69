/*
 * Coroutine body that does the same work as LoadWorkStatusContinuation. It reads the install
 * status from ApkStagedBundleInstaller using the model's app context and WorkManager, and returns
 * it as the result in one step.
 */
package app.onboarding;

import app.content.ApkStagedBundleInstaller;
import com.dalsatro.app.features.onboarding.OnboardingWizardViewModel;

public final class RefreshWorkStatusContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final OnboardingWizardViewModel model;

    public RefreshWorkStatusContinuation(OnboardingWizardViewModel model, kotlin.coroutines.Continuation completion) {
        // The arity 2 matches the scope and continuation parameters of the Function2 shape.
        super(2, completion);
        this.model = model;
    }

    @Override
    public kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        // create returns a new instance bound to the same model, ignoring value, so each launch
        // starts clean.
        return new RefreshWorkStatusContinuation(model, completion);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // invoke casts its arguments and starts the fresh copy with Unit as the initial result.
        return ((RefreshWorkStatusContinuation) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result is rethrown before the status lookup runs.
        kotlin.ResultKt.throwOnFailure(result);
        return ApkStagedBundleInstaller.INSTANCE.getInstallStatus(model.getAppContext(), model.getWorkManager());
    }
}
