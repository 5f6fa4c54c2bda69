/*
 * Flow collector that stores each emitted value in one of the view model's state flows, with the
 * target chosen by index: 0 takes program settings, 1 a snooze list, and anything else a list of
 * focus time blocks. emit never suspends and always returns Unit.
 */
package app.myprogram.ui;

import com.dalsatro.app.myprogram.MyProgramViewModel;

import app.focus.settings.ProgramSettings;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.List;

public final class ViewModelCollector implements FlowCollector {
    public final int index;
    public final MyProgramViewModel viewModel;

    public ViewModelCollector(MyProgramViewModel viewModel, int index) {
        this.index = index;
        this.viewModel = viewModel;
    }

    @Override public final Object emit(Object value, Continuation continuation) {
        switch (this.index) {
            case 0: {
                ProgramSettings settings = (ProgramSettings) value;
                ((MutableStateFlow) viewModel.get_settings()).setValue(settings);
                MutableStateFlow loading = (MutableStateFlow) viewModel.get_isLoading();
                Boolean false_val = Boolean.FALSE;
                loading.getClass();
                loading.setValue(false_val);
                return Unit.INSTANCE;
            }
            case 1: {
                List snoozeList = (List) value;
                ((MutableStateFlow) viewModel.get_currentSnooze()).setValue(CollectionsKt.firstOrNull(snoozeList));
                return Unit.INSTANCE;
            }
            default: {
                List blocks = (List) value;
                MutableStateFlow focusBlocks = (MutableStateFlow) viewModel.get_focusTimeBlocks();
                focusBlocks.setValue(blocks);
                return Unit.INSTANCE;
            }
        }
    }
}
