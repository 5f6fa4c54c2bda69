/*
 * Draws a fragment's progress screen as a Compose content lambda that takes a composer and a
 * change mask. The id given at construction picks one of two bodies. The outer body wraps a fresh
 * id-0 instance in the app theme. The id-0 body collects the view model's UI state, remembers one
 * callback for each view model or fragment action, and passes the state and nine callbacks to
 * ProgressScreen. Each callback is kept across recompositions until the view model or fragment
 * instance it is bound to changes.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.billing2.ByteAndFormatUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.pipeline.ViewModelActionReference;
import app.progress.ProgressUiState;
import app.progress.ui.ProgressComposablesKt;
import app.theme.AppTheme;

import com.dalsatro.app.fragments.ProgressFragment;
import com.dalsatro.app.progress.ProgressViewModel;

import kotlin.jvm.functions.Function1;

/**
 * Implements Function2 so Compose can call it as (Composer, Int) content, with both arguments
 * arriving as Object and cast in invoke.
 */
public final class ProgressScreenLambda implements Function2 {
    /**
     * Selects the body in invoke: 0 draws the screen, and any other value draws the themed
     * wrapper.
     */
    public final int classId;
    /**
     * Supplies the view model and the navigation actions, and is handed on unchanged to the inner
     * id-0 lambda.
     */
    public final ProgressFragment fragment;

    public ProgressScreenLambda(ProgressFragment progressFragment, int i) {
        this.classId = i;
        this.fragment = progressFragment;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.classId) {
            case 0: {
                // Progress screen bound to the view model's state and actions
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                // The previous output is reused only when the low two bits of the mask equal 2 and
                // the composer allows skipping. For example, changed 2 gives 2 & 3 = 2 and may
                // skip, while changed 3 gives 3 and always recomposes.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The trace calls are paired: traceEventEnd below runs only when a trace was
                    // in progress here too.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1138266968, changed, -1, "com.dalsatro.app.fragments.ProgressFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (ProgressFragment.kt:52)");
                    }
                    ProgressFragment progressFragment = this.fragment;
                    // Reading the collected state's value during composition makes this body
                    // recompose whenever the view model emits new UI state.
                    ProgressUiState progressUiState = ByteAndFormatUtils.collectAsStateWithLifecycle(progressFragment.getViewModel().getUiState(), composer, 0).getValue();
                    ProgressViewModel viewModel = progressFragment.getViewModel();
                    // Each action sits in its own replace group. Its slot is rebuilt only when the
                    // view model instance differs from the last one seen or the slot still holds
                    // the empty marker, so ProgressScreen gets the same callback object across
                    // recompositions. Slots are read by position, so these groups must run in this
                    // same order every time, and none may be skipped by a condition.
                    composer.startReplaceGroup(5004770);
                    boolean changedInstance = composer.changedInstance(viewModel);
                    Object rememberedValue = composer.rememberedValue();
                    if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                        // The first constructor argument is 0 for the no-argument actions,
                        // matching the Function0 cast below and the ()V descriptors.
                        ViewModelActionRef reference = new ViewModelActionRef(0, viewModel, ProgressViewModel.class, "refresh", "refresh()V", 0, 11);
                        composer.updateRememberedValue(reference);
                        rememberedValue = reference;
                    }
                    kotlin.reflect.KFunction refreshFunction = (kotlin.reflect.KFunction) rememberedValue;
                    composer.endReplaceGroup();
                    Function0 composableFunction0 = (Function0) refreshFunction;
                    ProgressViewModel viewModel2 = progressFragment.getViewModel();
                    composer.startReplaceGroup(5004770);
                    boolean changedInstance2 = composer.changedInstance(viewModel2);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changedInstance2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                        rememberedValue2 = new ViewModelActionRef(0, viewModel2, ProgressViewModel.class, "dismissError", "dismissError()V", 0, 12);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    kotlin.reflect.KFunction dismissErrorFunction = (kotlin.reflect.KFunction) rememberedValue2;
                    composer.endReplaceGroup();
                    Function0 composableFunction02 = (Function0) dismissErrorFunction;
                    ProgressViewModel viewModel3 = progressFragment.getViewModel();
                    composer.startReplaceGroup(5004770);
                    boolean changedInstance3 = composer.changedInstance(viewModel3);
                    Object rememberedValue3 = composer.rememberedValue();
                    if (changedInstance3 || rememberedValue3 == Composer.Companion.getEmpty()) {
                        // replayJourney's descriptor takes one JourneyHistoryItem, so this
                        // reference is built with 1 as its first argument and is used as a
                        // Function1.
                        rememberedValue3 = new ViewModelActionReference(1, viewModel3, ProgressViewModel.class, "replayJourney", "replayJourney(Lcom/dalsatro/app/progress/JourneyHistoryItem;)V", 0, 14);
                        composer.updateRememberedValue(rememberedValue3);
                    }
                    kotlin.reflect.KFunction replayJourneyFunction = (kotlin.reflect.KFunction) rememberedValue3;
                    composer.endReplaceGroup();
                    Function1 function1 = (Function1) replayJourneyFunction;
                    // The two fragment actions are keyed on the fragment instance instead of the
                    // view model. They differ only by their second argument, 0 or 1, and fill the
                    // fifth and sixth callback slots.
                    composer.startReplaceGroup(5004770);
                    boolean changedInstance4 = composer.changedInstance(progressFragment);
                    Object rememberedValue4 = composer.rememberedValue();
                    if (changedInstance4 || rememberedValue4 == Composer.Companion.getEmpty()) {
                        rememberedValue4 = new ProgressNavigationAction(progressFragment, 0);
                        composer.updateRememberedValue(rememberedValue4);
                    }
                    Function0 composableFunction03 = (Function0) rememberedValue4;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    boolean changedInstance5 = composer.changedInstance(progressFragment);
                    Object rememberedValue5 = composer.rememberedValue();
                    if (changedInstance5 || rememberedValue5 == Composer.Companion.getEmpty()) {
                        rememberedValue5 = new ProgressNavigationAction(progressFragment, 1);
                        composer.updateRememberedValue(rememberedValue5);
                    }
                    Function0 composableFunction04 = (Function0) rememberedValue5;
                    composer.endReplaceGroup();
                    ProgressViewModel viewModel4 = progressFragment.getViewModel();
                    composer.startReplaceGroup(5004770);
                    boolean changedInstance6 = composer.changedInstance(viewModel4);
                    Object rememberedValue6 = composer.rememberedValue();
                    if (changedInstance6 || rememberedValue6 == Composer.Companion.getEmpty()) {
                        // Week paging gets an older and a newer callback, followed by the same
                        // pair for calendar paging, matching their order in ProgressScreen's
                        // arguments.
                        rememberedValue6 = new ViewModelActionRef(0, viewModel4, ProgressViewModel.class, "goToOlderWeek", "goToOlderWeek()V", 0, 13);
                        composer.updateRememberedValue(rememberedValue6);
                    }
                    kotlin.reflect.KFunction olderWeekFunction = (kotlin.reflect.KFunction) rememberedValue6;
                    composer.endReplaceGroup();
                    Function0 composableFunction05 = (Function0) olderWeekFunction;
                    ProgressViewModel viewModel5 = progressFragment.getViewModel();
                    composer.startReplaceGroup(5004770);
                    boolean changedInstance7 = composer.changedInstance(viewModel5);
                    Object rememberedValue7 = composer.rememberedValue();
                    if (changedInstance7 || rememberedValue7 == Composer.Companion.getEmpty()) {
                        rememberedValue7 = new ViewModelActionRef(0, viewModel5, ProgressViewModel.class, "goToNewerWeek", "goToNewerWeek()V", 0, 14);
                        composer.updateRememberedValue(rememberedValue7);
                    }
                    kotlin.reflect.KFunction newerWeekFunction = (kotlin.reflect.KFunction) rememberedValue7;
                    composer.endReplaceGroup();
                    Function0 composableFunction06 = (Function0) newerWeekFunction;
                    ProgressViewModel viewModel6 = progressFragment.getViewModel();
                    composer.startReplaceGroup(5004770);
                    boolean changedInstance8 = composer.changedInstance(viewModel6);
                    Object rememberedValue8 = composer.rememberedValue();
                    if (changedInstance8 || rememberedValue8 == Composer.Companion.getEmpty()) {
                        ViewModelActionRef reference = new ViewModelActionRef(0, viewModel6, ProgressViewModel.class, "goToOlderCalendar", "goToOlderCalendar()V", 0, 15);
                        composer.updateRememberedValue(reference);
                        rememberedValue8 = reference;
                    }
                    kotlin.reflect.KFunction olderCalendarFunction = (kotlin.reflect.KFunction) rememberedValue8;
                    composer.endReplaceGroup();
                    Function0 composableFunction07 = (Function0) olderCalendarFunction;
                    ProgressViewModel viewModel7 = progressFragment.getViewModel();
                    composer.startReplaceGroup(5004770);
                    boolean changedInstance9 = composer.changedInstance(viewModel7);
                    Object rememberedValue9 = composer.rememberedValue();
                    if (changedInstance9 || rememberedValue9 == Composer.Companion.getEmpty()) {
                        rememberedValue9 = new ViewModelActionRef(0, viewModel7, ProgressViewModel.class, "goToNewerCalendar", "goToNewerCalendar()V", 0, 16);
                        composer.updateRememberedValue(rememberedValue9);
                    }
                    kotlin.reflect.KFunction newerCalendarFunction = (kotlin.reflect.KFunction) rememberedValue9;
                    composer.endReplaceGroup();
                    // Arguments are positional: state, refresh, dismissError, replayJourney, the
                    // two fragment actions, older and newer week, then older and newer calendar.
                    // Swapping two Function0 values would still compile but wire the wrong action
                    // to the screen.
                    ProgressComposablesKt.ProgressScreen(progressUiState, composableFunction0, composableFunction02, function1, composableFunction03, composableFunction04, composableFunction05, composableFunction06, composableFunction07, (Function0) newerCalendarFunction, null, composer, 0, 0, 1024);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            // Reached for every id other than 0.
            default: {
                // Wraps the progress screen in the app theme
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                // Same skip rule as the screen body: a mask whose low bits are 2 with a skipping
                // composer reuses the earlier output.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2029921456, changed, -1, "com.dalsatro.app.fragments.ProgressFragment.onCreateView.<anonymous>.<anonymous> (ProgressFragment.kt:51)");
                    }
                    // The inner content is a new id-0 instance bound to the same fragment,
                    // remembered under the same key that the id-0 body uses for its trace event,
                    // so the screen body runs inside AppTheme.
                    AppTheme.AppTheme(false,
                            (Function2) ComposableLambdaKt.rememberComposableLambda(-1138266968, true, new ProgressScreenLambda(this.fragment, 0),
                            composer, 54), composer, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
