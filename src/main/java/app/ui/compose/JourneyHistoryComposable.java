/*
 * Builds the journey history screen for Compose as a Function2 of composer and changed flags. The
 * wrapper passes a remembered mode-0 instance into AppTheme.Themed. Mode 0 reads the history view
 * model's UI state and the storage view model's state. It then remembers fifteen callbacks and
 * hands them, with both states, to StorageAndHistoryComponents.StorageAndHistoryScreen: six are
 * bound to storage view model methods, eight to history view model methods, and one is a
 * navigation lambda. Each callback lives in its own replace group and is rebuilt only when its
 * target instance changes, so the sequence of groups must stay the same on every pass.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.flow.StorageScreenState;
import app.pipeline.ViewModelActionReference;
import app.progress.ui.JourneyHistoryUiState;
import app.progress.ui.StorageAndHistoryComponents;
import app.theme.AppTheme;

import app.billing2.ByteAndFormatUtils;

import com.dalsatro.app.fragments.JourneyHistoryFragment;
import com.dalsatro.app.progress.ui.JourneyHistoryViewModel;
import com.dalsatro.app.storage.StorageManagementViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function1;

// Compose content lambdas of JourneyHistoryFragment.onCreateView.
// Mode 0 renders the storage and history screen; any other mode wraps mode 0 in the app theme.
public final class JourneyHistoryComposable implements Function2 {
    /**
     * Fixed per instance. The wrapper always builds its inner instance with 0, so only the outer
     * instance carries a non-zero value.
     */
    public final int mode;
    /**
     * Source of both view models and the hosting activity. Its getters are called again on every
     * composition rather than cached here.
     */
    public final JourneyHistoryFragment fragment;

    public JourneyHistoryComposable(JourneyHistoryFragment journeyHistoryFragment, int mode) {
        this.mode = mode;
        this.fragment = journeyHistoryFragment;
    }

    /**
     * Compose calls this with the Composer and a changed mask. Both modes return Unit, the value
     * expected from a Unit-returning Kotlin lambda.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // When the low two bits equal 2, nothing changed and no recomposition was forced,
                // so a composer that may skip jumps to the group end and keeps the earlier output.
                // For example, a mask of 6 gives 6 & 3 = 2 and skips, while a mask of 3 gives 3
                // and recomposes.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return kotlin.Unit.INSTANCE;
                }
                // Trace events are emitted only while a trace is recording. The key 2130781082 is
                // the same one the wrapper passes to rememberComposableLambda.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(2130781082, intValue, -1, "com.dalsatro.app.fragments.JourneyHistoryFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (JourneyHistoryFragment.kt:47)");
                }
                // Calling getValue on each collected State subscribes this body to it, so a new
                // emission from either view model recomposes mode 0.
                State collectAsStateWithLifecycle = ByteAndFormatUtils.collectAsStateWithLifecycle(this.fragment.getViewModel().getUiState(), composer, 0);
                // Unlike the history state, the storage State is unwrapped at once; both values
                // are snapshots taken for this composition.
                StorageScreenState storageState = ByteAndFormatUtils.collectAsStateWithLifecycle(this.fragment.getStorageViewModel().getState(), composer, 0).getValue();
                // The raw State value is cast to the history UI state type, so an emission of any
                // other type fails here.
                JourneyHistoryUiState uiState = (JourneyHistoryUiState) collectAsStateWithLifecycle.getValue();
                StorageManagementViewModel storageViewModel = this.fragment.getStorageViewModel();
                // Each remembered callback gets its own replace group with key 5004770. Compose
                // matches groups that share a key by position, so the blocks must keep the same
                // count and order on every composition.
                composer.startReplaceGroup(5004770);


                // changedInstance compares the view model with the instance stored at the last
                // composition. A new instance, or the Empty sentinel on the first pass, builds a
                // fresh reference; otherwise the stored one is reused and keeps its identity.
                boolean changedInstance = composer.changedInstance(storageViewModel);
                Object rememberedValue = composer.rememberedValue();
                if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                    // The first argument is the arity of the wrapped method. cleanUp takes no
                    // arguments, so this reference is cast to Function0.
                    ViewModelActionRef callableReference = new ViewModelActionRef(0, storageViewModel, StorageManagementViewModel.class, "cleanUp", "cleanUp()V", 0, 0);
                    composer.updateRememberedValue(callableReference);
                    rememberedValue = callableReference;
                }
                // The cast back to Function0 matches the zero arity given to the reference.
                Function0 composableFunction0 = (Function0) rememberedValue;
                // Each startReplaceGroup needs this matching end, including when the stored
                // reference is reused, or the composer's group structure falls out of balance.
                composer.endReplaceGroup();
                StorageManagementViewModel storageViewModel2 = this.fragment.getStorageViewModel();
                composer.startReplaceGroup(5004770);


                boolean changedInstance2 = composer.changedInstance(storageViewModel2);
                Object rememberedValue2 = composer.rememberedValue();
                if (changedInstance2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                    // Arity 1, because deleteSlot takes one long. The reference is therefore cast
                    // to Function1, not Function0.
                    ViewModelActionReference callableReference2 = new ViewModelActionReference(1, storageViewModel2, StorageManagementViewModel.class, "deleteSlot", "deleteSlot(J)V", 0, 6);
                    composer.updateRememberedValue(callableReference2);
                    rememberedValue2 = callableReference2;
                }
                // deleteSlot's descriptor (J)V means this Function1 is invoked with one boxed
                // Long.
                Function1 function1 = (Function1) rememberedValue2;
                composer.endReplaceGroup();
                StorageManagementViewModel storageViewModel3 = this.fragment.getStorageViewModel();
                composer.startReplaceGroup(5004770);


                boolean changedInstance3 = composer.changedInstance(storageViewModel3);
                Object rememberedValue3 = composer.rememberedValue();
                if (changedInstance3 || rememberedValue3 == Composer.Companion.getEmpty()) {
                    // The remaining storage blocks repeat this pattern for deleteAllSlots,
                    // clearJourneyCache, openMyRecordings and openBackup, each as a zero-argument
                    // reference cast to Function0.
                    ViewModelActionRef callableReference3 = new ViewModelActionRef(0, storageViewModel3, StorageManagementViewModel.class, "deleteAllSlots", "deleteAllSlots()V", 0, 5);
                    composer.updateRememberedValue(callableReference3);
                    rememberedValue3 = callableReference3;
                }
                Function0 composableFunction02 = (Function0) rememberedValue3;
                composer.endReplaceGroup();
                StorageManagementViewModel storageViewModel4 = this.fragment.getStorageViewModel();
                composer.startReplaceGroup(5004770);


                boolean changedInstance4 = composer.changedInstance(storageViewModel4);
                Object rememberedValue4 = composer.rememberedValue();
                if (changedInstance4 || rememberedValue4 == Composer.Companion.getEmpty()) {
                    ViewModelActionRef callableReference4 = new ViewModelActionRef(0, storageViewModel4, StorageManagementViewModel.class, "clearJourneyCache", "clearJourneyCache()V", 0, 6);
                    composer.updateRememberedValue(callableReference4);
                    rememberedValue4 = callableReference4;
                }
                Function0 composableFunction03 = (Function0) rememberedValue4;
                composer.endReplaceGroup();
                StorageManagementViewModel storageViewModel5 = this.fragment.getStorageViewModel();
                composer.startReplaceGroup(5004770);


                boolean changedInstance5 = composer.changedInstance(storageViewModel5);
                Object rememberedValue5 = composer.rememberedValue();
                if (changedInstance5 || rememberedValue5 == Composer.Companion.getEmpty()) {
                    ViewModelActionRef callableReference5 = new ViewModelActionRef(0, storageViewModel5, StorageManagementViewModel.class, "openMyRecordings", "openMyRecordings()V", 0, 7);
                    composer.updateRememberedValue(callableReference5);
                    rememberedValue5 = callableReference5;
                }
                Function0 composableFunction04 = (Function0) rememberedValue5;
                composer.endReplaceGroup();
                StorageManagementViewModel storageViewModel6 = this.fragment.getStorageViewModel();
                composer.startReplaceGroup(5004770);


                boolean changedInstance6 = composer.changedInstance(storageViewModel6);
                Object rememberedValue6 = composer.rememberedValue();
                if (changedInstance6 || rememberedValue6 == Composer.Companion.getEmpty()) {
                    ViewModelActionRef callableReference6 = new ViewModelActionRef(0, storageViewModel6, StorageManagementViewModel.class, "openBackup", "openBackup()V", 0, 8);
                    composer.updateRememberedValue(callableReference6);
                    rememberedValue6 = callableReference6;
                }
                Function0 composableFunction05 = (Function0) rememberedValue6;
                composer.endReplaceGroup();
                // From here on the references target the history view model, so these blocks are
                // keyed on that instance instead of the storage view model.
                JourneyHistoryViewModel viewModel = this.fragment.getViewModel();
                composer.startReplaceGroup(5004770);


                boolean changedInstance7 = composer.changedInstance(viewModel);
                Object rememberedValue7 = composer.rememberedValue();
                if (changedInstance7 || rememberedValue7 == Composer.Companion.getEmpty()) {
                    // The descriptor shows that replayJourney takes one JourneyHistoryItem, so
                    // this Function1 is invoked with a history item.
                    ViewModelActionReference callableReference7 = new ViewModelActionReference(1, viewModel, JourneyHistoryViewModel.class, "replayJourney", "replayJourney(Lcom/dalsatro/app/progress/JourneyHistoryItem;)V", 0, 7);
                    composer.updateRememberedValue(callableReference7);
                    rememberedValue7 = callableReference7;
                }
                Function1 function12 = (Function1) rememberedValue7;
                composer.endReplaceGroup();
                JourneyHistoryViewModel viewModel2 = this.fragment.getViewModel();
                composer.startReplaceGroup(5004770);


                boolean changedInstance8 = composer.changedInstance(viewModel2);
                Object rememberedValue8 = composer.rememberedValue();
                if (changedInstance8 || rememberedValue8 == Composer.Companion.getEmpty()) {
                    // setCompletionFilter takes a CompletionFilter; setThemeFilter in the next
                    // block takes a String.
                    ViewModelActionReference callableReference8 = new ViewModelActionReference(1, viewModel2, JourneyHistoryViewModel.class, "setCompletionFilter", "setCompletionFilter(Lcom/dalsatro/app/progress/ui/CompletionFilter;)V", 0, 8);
                    composer.updateRememberedValue(callableReference8);
                    rememberedValue8 = callableReference8;
                }
                Function1 function13 = (Function1) rememberedValue8;
                composer.endReplaceGroup();
                JourneyHistoryViewModel viewModel3 = this.fragment.getViewModel();
                composer.startReplaceGroup(5004770);


                boolean changedInstance9 = composer.changedInstance(viewModel3);
                Object rememberedValue9 = composer.rememberedValue();
                if (changedInstance9 || rememberedValue9 == Composer.Companion.getEmpty()) {
                    ViewModelActionReference callableReference9 = new ViewModelActionReference(1, viewModel3, JourneyHistoryViewModel.class, "setThemeFilter", "setThemeFilter(Ljava/lang/String;)V", 0, 9);
                    composer.updateRememberedValue(callableReference9);
                    rememberedValue9 = callableReference9;
                }
                Function1 function14 = (Function1) rememberedValue9;
                composer.endReplaceGroup();
                JourneyHistoryViewModel viewModel4 = this.fragment.getViewModel();
                composer.startReplaceGroup(5004770);


                boolean changedInstance10 = composer.changedInstance(viewModel4);
                Object rememberedValue10 = composer.rememberedValue();
                if (changedInstance10 || rememberedValue10 == Composer.Companion.getEmpty()) {
                    // clearFilters and dismissError take no arguments and are passed as Function0.
                    ViewModelActionRef callableReference10 = new ViewModelActionRef(0, viewModel4, JourneyHistoryViewModel.class, "clearFilters", "clearFilters()V", 0, 1);
                    composer.updateRememberedValue(callableReference10);
                    rememberedValue10 = callableReference10;
                }
                Function0 composableFunction06 = (Function0) rememberedValue10;
                composer.endReplaceGroup();
                JourneyHistoryViewModel viewModel5 = this.fragment.getViewModel();
                composer.startReplaceGroup(5004770);


                boolean changedInstance11 = composer.changedInstance(viewModel5);
                Object rememberedValue11 = composer.rememberedValue();
                if (changedInstance11 || rememberedValue11 == Composer.Companion.getEmpty()) {
                    ViewModelActionRef callableReference11 = new ViewModelActionRef(0, viewModel5, JourneyHistoryViewModel.class, "dismissError", "dismissError()V", 0, 2);
                    composer.updateRememberedValue(callableReference11);
                    rememberedValue11 = callableReference11;
                }
                Function0 composableFunction07 = (Function0) rememberedValue11;
                composer.endReplaceGroup();
                composer.startReplaceGroup(5004770);


                // This block is keyed on the fragment rather than a view model, because the lambda
                // below captures the fragment itself.
                boolean changedInstance12 = composer.changedInstance(this.fragment);
                Object rememberedValue12 = composer.rememberedValue();
                if (changedInstance12 || rememberedValue12 == Composer.Companion.getEmpty()) {
                    // Create journey: opens the journey creation wizard in the hosting FocusActivity.
                    final JourneyHistoryFragment historyFragment = this.fragment;
                    rememberedValue12 = (Function0<kotlin.Unit>) () -> {
                        // The activity is read at click time. A detached fragment returns null, so
                        // instanceof is false and the click does nothing; the same happens under
                        // any host other than FocusActivity.
                        if (historyFragment.getActivity() instanceof com.dalsatro.app.FocusActivity) {
                            ((com.dalsatro.app.FocusActivity) historyFragment.getActivity()).navigateToFragment("journey_creation_wizard", null, true);
                        }
                        return kotlin.Unit.INSTANCE;
                    };
                    // The lambda is stored only when it is rebuilt; on later passes
                    // rememberedValue returns the same lambda object.
                    composer.updateRememberedValue(rememberedValue12);
                }
                Function0 composableFunction08 = (Function0) rememberedValue12;
                composer.endReplaceGroup();
                JourneyHistoryViewModel viewModel6 = this.fragment.getViewModel();
                composer.startReplaceGroup(5004770);


                boolean changedInstance13 = composer.changedInstance(viewModel6);
                Object rememberedValue13 = composer.rememberedValue();
                if (changedInstance13 || rememberedValue13 == Composer.Companion.getEmpty()) {
                    // Per its descriptor, deleteSession takes a String; undoDelete and
                    // confirmDelete below take no arguments.
                    ViewModelActionReference callableReference12 = new ViewModelActionReference(1, viewModel6, JourneyHistoryViewModel.class, "deleteSession", "deleteSession(Ljava/lang/String;)V", 0, 5);
                    composer.updateRememberedValue(callableReference12);
                    rememberedValue13 = callableReference12;
                }
                Function1 function15 = (Function1) rememberedValue13;
                composer.endReplaceGroup();
                JourneyHistoryViewModel viewModel7 = this.fragment.getViewModel();
                composer.startReplaceGroup(5004770);


                boolean changedInstance14 = composer.changedInstance(viewModel7);
                Object rememberedValue14 = composer.rememberedValue();
                if (changedInstance14 || rememberedValue14 == Composer.Companion.getEmpty()) {
                    ViewModelActionRef callableReference13 = new ViewModelActionRef(0, viewModel7, JourneyHistoryViewModel.class, "undoDelete", "undoDelete()V", 0, 3);
                    composer.updateRememberedValue(callableReference13);
                    rememberedValue14 = callableReference13;
                }
                Function0 composableFunction09 = (Function0) rememberedValue14;
                composer.endReplaceGroup();
                JourneyHistoryViewModel viewModel8 = this.fragment.getViewModel();
                composer.startReplaceGroup(5004770);


                boolean changedInstance15 = composer.changedInstance(viewModel8);
                Object rememberedValue15 = composer.rememberedValue();
                if (changedInstance15 || rememberedValue15 == Composer.Companion.getEmpty()) {
                    ViewModelActionRef callableReference14 = new ViewModelActionRef(0, viewModel8, JourneyHistoryViewModel.class, "confirmDelete", "confirmDelete()V", 0, 4);
                    composer.updateRememberedValue(callableReference14);
                    rememberedValue15 = callableReference14;
                }
                Function0 composableFunction010 = (Function0) rememberedValue15;
                composer.endReplaceGroup();
                // Arguments follow the screen's parameter order. The default mask 131072 is 1 <<
                // 17, which marks the eighteenth argument, the null, as taking its default.
                // Eighteen parameters need two changed masks, and both zeros leave every parameter
                // uncertain, so the screen compares them itself.
                StorageAndHistoryComponents.StorageAndHistoryScreen(storageState, uiState, composableFunction0, function1, composableFunction02, composableFunction03, composableFunction04, composableFunction05, function12, function13, function14, composableFunction06, composableFunction07, composableFunction08, function15, composableFunction09, composableFunction010, null, composer, 0, 0, 131072);
                // Closes the trace event opened at the start of this mode, under the same
                // condition.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }

                return kotlin.Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return kotlin.Unit.INSTANCE;
                }
                if (ComposerKt.isTraceInProgress()) {
                    // The wrapper's trace key differs from the inner body's, so traces show the
                    // two levels separately.
                    ComposerKt.traceEventStart(-1516054974, intValue, -1, "com.dalsatro.app.fragments.JourneyHistoryFragment.onCreateView.<anonymous>.<anonymous> (JourneyHistoryFragment.kt:46)");
                }
                // rememberComposableLambda stores the inner lambda under key 2130781082. With true
                // it tracks the lambda, so the fresh mode-0 instance passed on a later call
                // updates the stored block. Themed then draws that block inside the app theme.
                AppTheme.Themed(false, (Function2) ComposableLambdaKt.rememberComposableLambda(2130781082, true, new JourneyHistoryComposable(this.fragment, 0), composer, 54), composer, 48);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }

                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
