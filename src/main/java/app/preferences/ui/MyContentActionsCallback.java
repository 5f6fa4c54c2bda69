/*
 * Click callback that runs one view-model action on a single affirmation id chosen by $variant: 0
 * deletes an authored affirmation, 1 toggles its stats section, 2 toggles its priority, and any
 * other value deletes its recording.
 */
package app.preferences.ui;

import com.dalsatro.app.preferences.MyContentViewModel;

public final class MyContentActionsCallback implements kotlin.jvm.functions.Function0 {
    public final String $affirmationId;
    public final int $variant;
    public final MyContentViewModel $viewModel;

    public MyContentActionsCallback(MyContentViewModel myContentViewModel, String str, int i) {
        this.$variant = i;
        this.$viewModel = myContentViewModel;
        this.$affirmationId = str;
    }

    @Override
    public final Object invoke() {
        switch (this.$variant) {
            case 0:
                this.$viewModel.deleteAuthoredAffirmation(this.$affirmationId);
                return kotlin.Unit.INSTANCE;
            case 1:
                this.$viewModel.toggleStatsExpanded(this.$affirmationId);
                return kotlin.Unit.INSTANCE;
            case 2:
                this.$viewModel.togglePrioritise(this.$affirmationId);
                return kotlin.Unit.INSTANCE;
            default:
                // Variant 3 and every unlisted value, negative ones included, end here.
                this.$viewModel.deleteAffirmationRecording(this.$affirmationId);
                return kotlin.Unit.INSTANCE;
        }
    }
}
