/*
 * Builds the alarm screen's Compose UI for AlarmFragment in two nested stages chosen by mode. The
 * outer stage applies AppTheme around a remembered composable lambda that holds a mode 0 instance
 * of this class. The inner stage collects the view model's UI state and renders AlarmScreen with a
 * remembered onAction reference to the view model. While that state reports the editor open, it
 * also shows a modal bottom sheet: its content is a ContentLambda over the fragment and state, and
 * dismissing it runs an AlarmFragmentAction.
 */
package app.ui.compose;

import app.subscription.ui.ContentLambda;

import androidx.compose.material3.ModalBottomSheet_androidKt;
import compose.ComposeJava;
import androidx.compose.material3.SheetState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.alarm.ui.AlarmScreenKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.pipeline.ViewModelActionReference;
import kotlin.reflect.KFunction;
import app.theme.AppColors;
import app.theme.AppThemeKt;

import com.dalsatro.app.alarm.ui.android.AlarmComposeViewModel;
import com.dalsatro.app.fragments.AlarmFragment;

import alarm.ui.AlarmScreenUiState;

import kotlin.jvm.functions.Function1;

/**
 * Compose content of {@link AlarmFragment}: mode 0 renders the alarm screen and, while the
 * editor is open, its bottom sheet; any other mode wraps it in the app theme.
 */
public final class AlarmScreenContent implements Function2 {
    /**
     * 0 selects the inner screen content; every other value selects the themed wrapper.
     */
    public final int mode;
    public final AlarmFragment fragment;

    public AlarmScreenContent(AlarmFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // Compose skip check: the body is skipped only when the low two bits of the change
                // flags equal 2, meaning no input changed, and the composer allows skipping. For
                // example flags 2 with skipping allowed skip, while flags 0 or 3 always run the
                // body.
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // Trace markers are emitted only while composition tracing is active; the
                    // start here and the end below must stay paired.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(333178746, intValue, -1, "com.dalsatro.app.fragments.AlarmFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (AlarmFragment.kt:173)");
                    }
                    // The returned State follows the view model's uiState flow, so every new
                    // AlarmScreenUiState recomposes this block.
                    State state = SnapshotStateKt.collectAsState(fragment.getViewModel().getUiState(), null, composer, 0, 1);
                    AlarmScreenUiState value = (AlarmScreenUiState) state.getValue();
                    AlarmComposeViewModel model = fragment.getViewModel();
                    // The onAction reference is cached in the composition and rebuilt only when
                    // the view model instance changes or nothing is remembered yet, so AlarmScreen
                    // gets a stable callback across recompositions.
                    composer.startReplaceGroup(5004770);
                    boolean changedInstance = composer.changedInstance(model);
                    Object action = composer.rememberedValue();
                    if (changedInstance || action == Composer.Companion.getEmpty()) {
                        ViewModelActionReference reference = new ViewModelActionReference(1, model, AlarmComposeViewModel.class, "onAction",
                                "onAction(Lcom/dalsatro/app/alarm/ui/model/AlarmScreenAction;)V", 0, 3);
                        composer.updateRememberedValue(reference);
                        action = reference;
                    }
                    KFunction onAction = (KFunction) action;
                    composer.endReplaceGroup();
                    AlarmScreenKt.AlarmScreen(value, (Function1) onAction, composer, 8);
                    // Reads the same State object again, so the sheet condition and the screen see
                    // the same AlarmScreenUiState.
                    if (((AlarmScreenUiState) state.getValue()).getEditorOpen()) {
                        // The sheet and its remembered state exist only while editorOpen is true;
                        // closing the editor removes the sheet from composition. The first
                        // argument, true, skips the partially expanded state.
                        SheetState sheetState = androidx.compose.material3.ModalBottomSheetKt.rememberModalBottomSheetState(true, null, composer, 6, 2);
                        composer.startReplaceGroup(5004770);
                        boolean fragmentChanged = composer.changedInstance(fragment);
                        Object dismiss = composer.rememberedValue();
                        // The dismiss callback is cached the same way, keyed on the fragment
                        // instance instead of the view model.
                        if (fragmentChanged || dismiss == Composer.Companion.getEmpty()) {
                            dismiss = new AlarmFragmentAction(fragment, 1);
                            composer.updateRememberedValue(dismiss);
                        }
                        Function0 onDismiss = (Function0) dismiss;
                        composer.endReplaceGroup();
                        // The sheet background comes from AppColors.getSheetBackground(), and the
                        // content lambda is remembered under its own key so it is not rebuilt on
                        // every recomposition.
                        ComposeJava.ModalBottomSheet_dYc4hso(onDismiss, null, sheetState, 0.0F, null, AppColors.getSheetBackground(),
                                0L, 0.0F, 0L, null, null, null,
                                (kotlin.jvm.functions.Function3) ComposableLambdaKt.rememberComposableLambda(-2096450686, true,
                                new ContentLambda(fragment, state, 7), composer, 54), composer, 0, 384, 4058);
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-197626846, intValue, -1, "com.dalsatro.app.fragments.AlarmFragment.onCreateView.<anonymous>.<anonymous> (AlarmFragment.kt:172)");
                    }
                    // A fresh mode 0 instance is passed on each run, but rememberComposableLambda
                    // keeps the same lambda holder across recompositions and updates its block.
                    AppThemeKt.AppTheme(false, (Function2) ComposableLambdaKt.rememberComposableLambda(333178746, true, new AlarmScreenContent(fragment, 0), composer, 54), composer, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
