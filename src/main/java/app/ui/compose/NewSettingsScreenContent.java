/*
 * Builds the settings screen's Compose UI for NewSettingsFragment in two nested stages chosen by
 * mode. The outer stage applies AppTheme around a remembered composable lambda that holds a mode 0
 * instance of this class. The inner stage collects the view model's UI state and calls
 * NewSettingsScreen with three remembered callbacks: the fragment's handleAction for screen
 * actions, the view model's onVersionTapped and the fragment's restartApp.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.pipeline.ViewModelActionReference;
import kotlin.reflect.KFunction;
import app.settings.actions.NewSettingsUiState;
import app.settings.ui.SettingsScreenKt;
import app.theme.AppThemeKt;
import app.billing2.ByteAndFormatUtils;

import com.dalsatro.app.fragments.NewSettingsFragment;
import com.dalsatro.app.settings.NewSettingsViewModel;

import kotlin.jvm.functions.Function1;

/**
 * Compose content of {@link NewSettingsFragment}: mode 0 renders the settings screen,
 * any other mode wraps it in the app theme.
 */
public final class NewSettingsScreenContent implements Function2 {
    /**
     * 0 selects the inner settings content; every other value selects the themed wrapper.
     */
    public final int mode;
    public final NewSettingsFragment fragment;

    public NewSettingsScreenContent(NewSettingsFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // The body is skipped only when the low flag bits equal 2, meaning no input
                // changed, and the composer allows skipping; flags 0 or 3 always run it.
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-779808006, intValue, -1, "com.dalsatro.app.fragments.NewSettingsFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (NewSettingsFragment.kt:46)");
                    }
                    // The uiState flow is collected as Compose state and read at once, so each new
                    // NewSettingsUiState recomposes this block.
                    NewSettingsUiState value = androidx.compose.runtime.SnapshotStateKt.collectAsState(fragment.getViewModel().getUiState(), null, composer, 0, 1).getValue();
                    // Three replace groups follow, each caching one method reference in the
                    // composition. A reference is rebuilt only when its receiver instance changes
                    // or nothing is remembered yet. The groups must stay in this order, because
                    // remembered values are matched by position within the composition.
                    composer.startReplaceGroup(5004770);
                    boolean changedInstance = composer.changedInstance(fragment);
                    Object handleAction = composer.rememberedValue();
                    if (changedInstance || handleAction == Composer.Companion.getEmpty()) {
                        // Actions from the screen are routed to the fragment's handleAction, not
                        // to the view model.
                        handleAction = new ViewModelActionReference(1, fragment, NewSettingsFragment.class, "handleAction",
                                "handleAction(Lcom/dalsatro/app/settings/NewSettingsAction;)V", 0, 11);
                        composer.updateRememberedValue(handleAction);
                    }
                    KFunction handleActionReference = (KFunction) handleAction;
                    composer.endReplaceGroup();
                    Function1 onAction = (Function1) handleActionReference;
                    NewSettingsViewModel model = fragment.getViewModel();
                    composer.startReplaceGroup(5004770);
                    boolean modelChanged = composer.changedInstance(model);
                    Object versionTapped = composer.rememberedValue();
                    if (modelChanged || versionTapped == Composer.Companion.getEmpty()) {
                        // Version taps go directly to the view model, so this reference is keyed
                        // on the model rather than the fragment.
                        versionTapped = new ViewModelActionRef(0, model, NewSettingsViewModel.class, "onVersionTapped",
                                "onVersionTapped()V", 0, 9);
                        composer.updateRememberedValue(versionTapped);
                    }
                    KFunction versionTappedReference = (KFunction) versionTapped;
                    composer.endReplaceGroup();
                    Function0 onVersionTapped = (Function0) versionTappedReference;
                    composer.startReplaceGroup(5004770);
                    boolean fragmentChanged = composer.changedInstance(fragment);
                    Object restart = composer.rememberedValue();
                    if (fragmentChanged || restart == Composer.Companion.getEmpty()) {
                        // The restart callback targets the fragment, so it is keyed on the
                        // fragment instance.
                        restart = new ViewModelActionRef(0, fragment, NewSettingsFragment.class, "restartApp", "restartApp()V", 0, 10);
                        composer.updateRememberedValue(restart);
                    }
                    KFunction restartReference = (KFunction) restart;
                    composer.endReplaceGroup();
                    // The fourth parameter is passed as null, while the other three callbacks are
                    // the cached references built above.
                    SettingsScreenKt.NewSettingsScreen(value, onAction, onVersionTapped, null, (Function0) restartReference, composer, 0, 8);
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
                        ComposerKt.traceEventStart(896263074, intValue, -1, "com.dalsatro.app.fragments.NewSettingsFragment.onCreateView.<anonymous>.<anonymous> (NewSettingsFragment.kt:45)");
                    }
                    // A fresh mode 0 instance is passed on each run, but rememberComposableLambda
                    // keeps the same lambda holder across recompositions and updates its block.
                    AppThemeKt.AppTheme(false, (Function2) ComposableLambdaKt.rememberComposableLambda(-779808006, true, new NewSettingsScreenContent(fragment, 0), composer, 54), composer, 48);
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
