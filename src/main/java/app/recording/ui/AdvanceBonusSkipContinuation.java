/*
 * Keeps the working values of SinewaveRecordingViewModel.advanceBonusSkip while that method is
 * suspended, and calls the method again when resumed. The planner, text, catalog and collection
 * fields carry its in-progress values, and result receives the resumed value.
 */
package app.recording.ui;

import app.affirmation2.AffirmationPlanner;
import app.bonus.BonusCatalog;

import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel;

import java.util.List;
import java.util.Set;

public final class AdvanceBonusSkipContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public AffirmationPlanner planner;
    public String currentText;
    public String nextText;
    public BonusCatalog catalog;
    public Set texts;
    public List items;
    public final SinewaveRecordingViewModel viewModel;

    public AdvanceBonusSkipContinuation(SinewaveRecordingViewModel sinewaveRecordingViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.viewModel = sinewaveRecordingViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is set; the low bits, which hold the saved step number, stay as they
        // were.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.advanceBonusSkip(this);
    }
}
