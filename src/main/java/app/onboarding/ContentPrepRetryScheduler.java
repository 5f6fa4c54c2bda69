package app.onboarding;

import app.telemetry.ContentInstallRetriedEvent;

import com.dalsatro.app.data.sync.ContentSyncWorker;
import com.dalsatro.app.features.onboarding.OnboardingWizardViewModel;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Coroutine body that restarts content preparation for one onboarding view model. It never
 * suspends and always finishes with the same unit value.
 */
public final class ContentPrepRetryScheduler extends O7.j_2 implements X7.d_2 {
    public final OnboardingWizardViewModel viewModel;

    public ContentPrepRetryScheduler(OnboardingWizardViewModel onboardingWizardViewModel, M7.c_2 continuation) {
        super(2, continuation);
        this.viewModel = onboardingWizardViewModel;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        return new ContentPrepRetryScheduler(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ContentPrepRetryScheduler) create((app.coroutine.scope.A_2) coroutineScope, (M7.c_2) continuation)).invokeSuspend(I7.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(obj);
        OnboardingWizardViewModel contentPrepRetryRunner = this.viewModel;
        // On insufficient storage the retry ends here: no event is tracked, the state is not reset
        // and no work is touched or enqueued.
        if (contentPrepRetryRunner.checkInsufficientStorage()) {
            return I7.z_2.a;
        }
        contentPrepRetryRunner.analyticsCollector.track(ContentInstallRetriedEvent.contentInstallRetried);
        contentPrepRetryRunner.warmupEnqueueRequested = false;
        app.flow2.U_2 mutableUiStateFlow = contentPrepRetryRunner._uiState;
        // Compare-and-set loop: reset the preparation step to segment download
        while (true) {
            Object value = ((n8.n0_2) mutableUiStateFlow).getValue();
            OnboardingWizardState onboardingWizardState = (OnboardingWizardState) value;
            // The new state is a copy of the value just read, with the prep step set back to
            // DOWNLOAD_SEGMENTS; the loop reads again whenever h does not accept it.
            if (((n8.n0_2) mutableUiStateFlow).h(value, OnboardingWizardState.copy(onboardingWizardState, 0, false, null, null, false, false, false, false, false, false, null, 0.0f, false, PrepStep.DOWNLOAD_SEGMENTS, null, 0, 0, null, false, false, false, false, false, false, false, null, 133312511))) {
                break;
            }
        }
        // These three tags are handled before the retry request is built; keep this order.
        contentPrepRetryRunner.workManager.a("bundle_download");
        contentPrepRetryRunner.workManager.a("bundle_install");
        contentPrepRetryRunner.workManager.a("audio_warmup");
        androidx.work.L_2 requestBuilder = (androidx.work.y_2) new androidx.work.y_2(ContentSyncWorker.class).a("bundle_download_retry");
        androidx.work.j_2 inputData = new androidx.work.j_2();
        // Always true on this path, whatever the earlier install attempt was.
        inputData.b("is_first_install", Boolean.TRUE);
        inputData.b("session_id", contentPrepRetryRunner.contentPrepSessionId);
        requestBuilder = (androidx.work.y_2) requestBuilder.h(inputData.a());
        Set set = J7.s_2.B1(new LinkedHashSet<>());
        androidx.work.z_2 request = (androidx.work.z_2) ((androidx.work.y_2) requestBuilder.f(new androidx.work.g_2(2, false, false, false, false, -1L, -1L, set))).b();
        // Every retry uses the unique name content_sync_retry with REPLACE, so a newer retry
        // supersedes a pending one instead of queueing beside it.
        contentPrepRetryRunner.workManager.c("content_sync_retry", androidx.work.m.REPLACE, request);
        return I7.z_2.a;
    }
}
