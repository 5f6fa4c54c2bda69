package app.feedback.ui;

import com.dalsatro.app.feedback.HelpFeedbackViewModel;

/**
 * Sets the uploading flag, uploads pending crash reports, then refreshes the count and size and
 * clears the flag.
 */
public final class UploadPendingReportsEffect extends O7.j_2 implements X7.d_2 {
    public final HelpFeedbackViewModel viewModel;

    public UploadPendingReportsEffect(HelpFeedbackViewModel helpFeedbackViewModel, M7.c_2 continuation) {
        super(2, continuation);
        this.viewModel = helpFeedbackViewModel;
    }

    @Override
    public final M7.c_2 create(Object scope, M7.c_2 continuation) {
        return new UploadPendingReportsEffect(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((UploadPendingReportsEffect) create(scope, (M7.c_2) completion)).invokeSuspend(I7.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J($result);
        HelpFeedbackViewModel viewModel = this.viewModel;
        // mark the upload as in progress
        app.flow2.U_2 mutableStateFlow = viewModel._uiState;
        // Re-reads the value and retries until h accepts the update, so that concurrent changes to
        // other fields are not lost.
        while (true) {
            n8.n0_2 stateFlow = (n8.n0_2) mutableStateFlow;
            Object current = stateFlow.getValue();
            // 1048543 is 0xFFFFF minus 32. Only bit 5 is clear, so only the sixth argument (true)
            // replaces the current value; every other field keeps its value.
            if (stateFlow.h(current, HelpFeedbackUiState.copy$default((HelpFeedbackUiState) current, null, 0, null, 0, 0, true, false, false, null, null, false, false, null, null, null, false, false, null, false, null, 1048543))) {
                break;
            }
        }
        viewModel.crashReportUploader.uploadPendingReports();
        // refresh the report count and size (KB) and clear the in-progress flag
        app.flow2.U_2 mutableStateFlow2 = viewModel._uiState;
        while (true) {
            n8.n0_2 stateFlow2 = (n8.n0_2) mutableStateFlow2;
            Object current2 = stateFlow2.getValue();
            // 1048519 clears bits 3 to 5, so count, size and the false flag replace the current
            // values. Size is truncated to whole KB: 1535 bytes gives 1.
            if (stateFlow2.h(current2, HelpFeedbackUiState.copy$default((HelpFeedbackUiState) current2, null, 0, null, viewModel.crashReportStore.reportCount(), (int) (viewModel.crashReportStore.totalSizeBytes() / 1024), false, false, false, null, null, false, false, null, null, null, false, false, null, false, null, 1048519))) {
                break;
            }
        }
        return I7.z_2.a;
    }
}
