/*
 * Retries onboarding content preparation as a coroutine body run against an
 * OnboardingWizardViewModel. When storage is short, invokeSuspend stops at once. Otherwise it logs
 * a retry event, clears the warmup flag, moves the UI state back to the segment-download step,
 * cancels three existing work chains and enqueues one fresh ContentSyncWorker request. create and
 * invoke only build a new instance per run, and all shared state lives in the view model's fields.
 */
package app.onboarding;

import app.telemetry.ContentInstallRetriedEvent;

import com.dalsatro.app.data.sync.ContentSyncWorker;
import com.dalsatro.app.features.onboarding.OnboardingWizardViewModel;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ContentPrepRetryScheduler extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final OnboardingWizardViewModel viewModel;

    public ContentPrepRetryScheduler(OnboardingWizardViewModel onboardingWizardViewModel, kotlin.coroutines.Continuation continuation) {
        // Arity 2 matches the (scope, continuation) pair that invoke receives.
        super(2, continuation);
        this.viewModel = onboardingWizardViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Only the view model carries over to the new instance; the scope argument is not stored,
        // because the body never reads it.
        return new ContentPrepRetryScheduler(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ContentPrepRetryScheduler) create((kotlinx.coroutines.CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        OnboardingWizardViewModel contentPrepRetryRunner = this.viewModel;
        // When this reports true, nothing below runs: no event is tracked, the state does not
        // change, and no work is cancelled or enqueued.
        if (contentPrepRetryRunner.checkInsufficientStorage()) {
            return kotlin.Unit.INSTANCE;
        }
        contentPrepRetryRunner.analyticsCollector.track(ContentInstallRetriedEvent.contentInstallRetried);
        contentPrepRetryRunner.warmupEnqueueRequested = false;
        kotlinx.coroutines.flow.MutableStateFlow mutableUiStateFlow = contentPrepRetryRunner._uiState;
        // Compare-and-set loop: reset the preparation step to segment download
        while (true) {
            // The state is read afresh on each pass. If compareAndSet fails because another writer
            // changed the state, the copy is rebuilt from that newer value instead of overwriting
            // it.
            Object value = ((kotlinx.coroutines.flow.MutableStateFlow) mutableUiStateFlow).getValue();
            OnboardingWizardState onboardingWizardState = (OnboardingWizardState) value;
            if (((kotlinx.coroutines.flow.MutableStateFlow) mutableUiStateFlow).compareAndSet(value, OnboardingWizardState.copy(onboardingWizardState, 0, false, null, null, false, false, false, false, false, false, null, 0.0f, false, PrepStep.DOWNLOAD_SEGMENTS, null, 0, 0, null, false, false, false, false, false, false, false, null, 133312511))) {
                break;
            }
        }
        // The earlier download, install and warmup chains are cancelled before the retry is
        // enqueued, so they cannot keep running beside the new sync.
        contentPrepRetryRunner.workManager.cancelUniqueWork("bundle_download");
        contentPrepRetryRunner.workManager.cancelUniqueWork("bundle_install");
        contentPrepRetryRunner.workManager.cancelUniqueWork("audio_warmup");
        androidx.work.OneTimeWorkRequest.Builder requestBuilder = (androidx.work.OneTimeWorkRequest.Builder) new androidx.work.OneTimeWorkRequest.Builder(ContentSyncWorker.class).addTag("bundle_download_retry");
        androidx.work.Data.Builder inputData = new androidx.work.Data.Builder();
        inputData.put("is_first_install", Boolean.TRUE);
        inputData.put("session_id", contentPrepRetryRunner.contentPrepSessionId);
        requestBuilder = (androidx.work.OneTimeWorkRequest.Builder) requestBuilder.setInputData(inputData.build());
        Set set = kotlin.collections.CollectionsKt.toSet(new LinkedHashSet<>());
        // The only requirement is an unmetered network. The boolean flags are false, and the
        // content URI trigger set, built from an empty LinkedHashSet, is empty.
        androidx.work.OneTimeWorkRequest request = (androidx.work.OneTimeWorkRequest) ((androidx.work.OneTimeWorkRequest.Builder) requestBuilder.setConstraints(new androidx.work.Constraints(androidx.work.NetworkType.UNMETERED, false, false, false, false, -1L, -1L, set))).build();
        // REPLACE cancels any pending or running work under this unique name, so repeated retries
        // leave a single request queued.
        contentPrepRetryRunner.workManager.enqueueUniqueWork("content_sync_retry", androidx.work.ExistingWorkPolicy.REPLACE, request);
        return kotlin.Unit.INSTANCE;
    }
}
