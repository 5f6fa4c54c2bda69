/*
 * Single no-argument action whose actionId picks one of seven HelpFeedbackViewModel calls. invoke
 * makes the chosen call and returns Unit. Many instances can share this one type, differing only
 * in the id they were built with.
 */
package app.feedback.ui;

import com.dalsatro.app.feedback.HelpFeedbackViewModel;

public final class HelpFeedbackActions implements kotlin.jvm.functions.Function0 {
    public final int actionId;
    public final HelpFeedbackViewModel viewModel;

    public HelpFeedbackActions(HelpFeedbackViewModel helpFeedbackViewModel, int i2) {
        this.actionId = i2;
        this.viewModel = helpFeedbackViewModel;
    }

    @Override
    public final Object invoke() {
        int i2 = this.actionId;
        HelpFeedbackViewModel viewModel = this.viewModel;
        // Ids 0 to 5 each map to their own call; any other id, such as 6 or a negative value,
        // falls through to dismissFeedbackConfirmation.
        switch (i2) {
            case 0:
                viewModel.submitBugReport();
                break;
            case 1:
                viewModel.dismissSubmitConfirmation();
                break;
            case 2:
                viewModel.sendCrashReportsNow();
                break;
            case 3:
                viewModel.deleteAllCrashReports();
                break;
            case 4:
                viewModel.submitFeedback();
                break;
            case 5:
                viewModel.dismissTrustpilotCta();
                break;
            default:
                viewModel.dismissFeedbackConfirmation();
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
