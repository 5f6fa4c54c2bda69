/*
 * Composable content for the session summary fragment, built in two levels. Any non-zero index
 * wraps the app theme around a remembered index-0 instance. Index 0 collects the view model's UI
 * state and renders the summary screen, with the view model's onAction as its callback. Both
 * levels reach the view model through the shared fragment reference on every composition.
 */
package app.journey.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.dalsatro.app.journey.ui.android.SessionSummaryFragment;
import com.dalsatro.app.journey.ui.android.SessionSummaryViewModel;

import app.pipeline.ViewModelActionReference;
import androidx.compose.runtime.SnapshotStateKt;
import app.theme.AppThemeKt;
import app.ui.model.SessionSummaryUiState;

import kotlin.jvm.functions.Function1;

public final class SessionSummaryScreenLambda
implements kotlin.jvm.functions.Function2 {
    /**
     * Chooses the level: index 0 is the inner screen content, and any other value is the themed
     * outer wrapper.
     */
    public final int index;
    public final SessionSummaryFragment this$0;

    public SessionSummaryScreenLambda(SessionSummaryFragment fragment, int index) {
        this.index = index;
        this.this$0 = fragment;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.index) {
            case 0: {
                Composer composer = (Composer)object;
                int n = ((Number)object2).intValue();
                if ((n & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-425801246, n, -1, "com.dalsatro.app.journey.ui.android.SessionSummaryFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (SessionSummaryFragment.kt:135)");
                    }
                    SessionSummaryFragment fragment = this.this$0;
                    // Reading the collected state's value here makes this group recompose whenever
                    // the view model emits a new UI state.
                    SessionSummaryUiState uiState = (SessionSummaryUiState)SnapshotStateKt.collectAsState(fragment.getViewModel().getUiState(), null, composer, 0, 1).getValue();
                    SessionSummaryViewModel model = fragment.getViewModel();
                    // The replace group brackets the remembered slot, so the cached reference is
                    // stored and found at a stable position.
                    composer.startReplaceGroup(5004770);
                    boolean changedInstance = composer.changedInstance(model);
                    Object remembered = composer.rememberedValue();
                    // A new onAction reference is built only when the view model instance changes
                    // or nothing is remembered yet. Otherwise the stored reference is reused, so
                    // the screen gets the same callback object across recompositions.
                    if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                        ViewModelActionReference reference = new ViewModelActionReference(1, model, SessionSummaryViewModel.class, "onAction", "onAction(Lcom/dalsatro/app/journey/ui/model/SessionSummaryAction;)V", 0, 24);
                        composer.updateRememberedValue(reference);
                        remembered = reference;
                    }
                    kotlin.reflect.KFunction onAction = (kotlin.reflect.KFunction)remembered;
                    composer.endReplaceGroup();
                    SessionSummaryScreenKt.SessionSummaryScreen(uiState, (Function1)onAction, composer, 8);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer)object;
                int n = ((Number)object2).intValue();
                if ((n & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(100111418, n, -1, "com.dalsatro.app.journey.ui.android.SessionSummaryFragment.onCreateView.<anonymous>.<anonymous> (SessionSummaryFragment.kt:134)");
                    }
                    // The key -425801246 equals the one case 0 passes to traceEventStart.
                    // Remembering the lambda keeps one inner instance across recompositions of
                    // this wrapper.
                    AppThemeKt.AppTheme(false, ComposableLambdaKt.rememberComposableLambda(-425801246, true, new SessionSummaryScreenLambda(this.this$0, 0), composer, 54), composer, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
