package app.onboarding;

import app.content.ApkStagedBundleInstaller;
import com.dalsatro.app.features.onboarding.OnboardingWizardViewModel;

/**
 * Coroutine body that returns ApkStagedBundleInstaller's install status for the model's context
 * and work manager. It has no suspension point.
 */
public final class LoadWorkStatusContinuation extends O7.j_2 implements X7.d_2 {
    public final OnboardingWizardViewModel model;

    public LoadWorkStatusContinuation(OnboardingWizardViewModel model, M7.c_2 completion) {
        super(2, completion);
        this.model = model;
    }

    @Override
    public M7.c_2 create(Object value, M7.c_2 completion) {
        return new LoadWorkStatusContinuation(model, completion);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // A fresh instance is built for each call, so runs share no state.
        return ((LoadWorkStatusContinuation) create((app.coroutine.scope.A_2) scope, (M7.c_2) continuation)).invokeSuspend(I7.z_2.a);
    }

    @Override
    public Object invokeSuspend(Object result) {
        N7.a_2 coroutine_suspended = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(result);
        return ApkStagedBundleInstaller.getInstallStatus(model.appContext, model.workManager);
    }
}
