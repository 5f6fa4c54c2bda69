/*
 * Coroutine body that uploads pending crash reports and keeps the view model's UI state in step
 * with the upload. It first sets an in-progress flag, then calls
 * crashReportUploader.uploadPendingReports, then writes the store's report count and size and
 * clears the flag. Both writes use a compareAndSet loop on _uiState, so concurrent changes to
 * other fields are kept. The upload is an ordinary call inside a body that never suspends, so it
 * runs synchronously before the second write.
 */
package app.feedback.ui;

import com.dalsatro.app.feedback.HelpFeedbackViewModel;

public final class UploadPendingReportsEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final HelpFeedbackViewModel viewModel;

    public UploadPendingReportsEffect(HelpFeedbackViewModel helpFeedbackViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = helpFeedbackViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        return new UploadPendingReportsEffect(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((UploadPendingReportsEffect) create(scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        HelpFeedbackViewModel viewModel = this.viewModel;
        // mark the upload as in progress
        kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = viewModel._uiState;
        while (true) {
            kotlinx.coroutines.flow.MutableStateFlow stateFlow = (kotlinx.coroutines.flow.MutableStateFlow) mutableStateFlow;
            Object current = stateFlow.getValue();
            // If another writer changed _uiState between getValue and compareAndSet, the swap
            // fails and the loop rebuilds the copy from the newer value.
            if (stateFlow.compareAndSet(current, HelpFeedbackUiState.copy$default((HelpFeedbackUiState) current, null, 0, null, 0, 0, true, false, false, null, null, false, false, null, null, null, false, false, null, false, null, 1048543))) {
                break;
            }
        }
        // Runs only after the in-progress state has been published. If it throws, this body never
        // reaches the second write, so the flag stays set.
        viewModel.crashReportUploader.uploadPendingReports();
        // refresh the report count and size (KB) and clear the in-progress flag
        kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow2 = viewModel._uiState;
        while (true) {
            kotlinx.coroutines.flow.MutableStateFlow stateFlow2 = (kotlinx.coroutines.flow.MutableStateFlow) mutableStateFlow2;
            Object current2 = stateFlow2.getValue();
            // Size becomes whole KB by integer division before the cast to int, e.g. 2,500 bytes
            // gives 2 and anything under 1,024 gives 0. Count and size are read inside the loop,
            // so a retry reads them afresh.
            if (stateFlow2.compareAndSet(current2, HelpFeedbackUiState.copy$default((HelpFeedbackUiState) current2, null, 0, null, viewModel.crashReportStore.reportCount(), (int) (viewModel.crashReportStore.totalSizeBytes() / 1024), false, false, false, null, null, false, false, null, null, null, false, false, null, false, null, 1048519))) {
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
