/*
 * Two composable bodies for JourneyLandingFragment, selected by kind. The default kind applies the
 * app theme and places a remembered kind-0 lambda inside it. Kind 0 collects the view model's UI
 * state with lifecycle awareness and keeps one onAction reference per view model. It then renders
 * JourneyLandingScreen with both. The theme wrapper therefore runs first, with the screen content
 * nested inside it.
 */
package app.journey.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.dalsatro.app.journey.ui.android.JourneyLandingFragment;
import com.dalsatro.app.journey.ui.android.JourneyLandingViewModel;

import kotlin.jvm.functions.Function1;

import app.pipeline.ViewModelActionReference;
import app.theme.AppTheme;
import app.ui.model.JourneyLandingUiState;

public final class LandingContentLambda implements kotlin.jvm.functions.Function2 {
    /**
     * 0 selects the screen content; any other value selects the themed wrapper that hosts it.
     */
    public final int $kind;
    public final JourneyLandingFragment this$0;

    public LandingContentLambda(JourneyLandingFragment journeyLandingFragment, int kind) {
        this.$kind = kind;
        this.this$0 = journeyLandingFragment;
    }

    @Override
    public final Object invoke(Object $composer, Object i) {
        switch (this.$kind) {
            case 0: {
                Composer composer = (Composer) $composer;
                int changed = ((Number) i).intValue();
                // Skips the whole body when the low two bits of changed are 2 and the composer can
                // skip; nothing is collected or drawn then.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1838257790, changed, -1, "com.dalsatro.app.journey.ui.android.JourneyLandingFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (JourneyLandingFragment.kt:45)");
                    }
                    JourneyLandingFragment fragment = this.this$0;
                    // State is read through collectAsStateWithLifecycle, so new values reach the
                    // screen only while the fragment's lifecycle allows collection. Each new value
                    // recomposes this body.
                    JourneyLandingUiState uiState = (JourneyLandingUiState) androidx.lifecycle.compose.FlowExtKt.collectAsStateWithLifecycle(fragment.getViewModel().getUiState(), null, null, null, composer, 0, 7).getValue();
                    JourneyLandingViewModel viewModel = fragment.getViewModel();
                    // startReplaceGroup must be matched by the endReplaceGroup below, including on
                    // the path that reuses the remembered value.
                    composer.startReplaceGroup(5004770);
                    boolean changedInstance = composer.changedInstance(viewModel);
                    Object remembered = composer.rememberedValue();
                    // Keep one onAction reference per view model instance across recompositions
                    if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                        ViewModelActionReference actionReference = new ViewModelActionReference(1, viewModel, JourneyLandingViewModel.class, "onAction", "onAction(Lcom/dalsatro/app/journey/ui/model/JourneyLandingAction;)V", 0, 22);
                        composer.updateRememberedValue(actionReference);
                        remembered = actionReference;
                    }
                    // The remembered reference is cast to a function type and passed on as the
                    // screen's single-argument action callback.
                    kotlin.reflect.KFunction onAction = (kotlin.reflect.KFunction) remembered;
                    composer.endReplaceGroup();
                    JourneyLandingScreenKt.JourneyLandingScreen(uiState, (Function1) onAction, composer, 8);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) $composer;
                int changed = ((Number) i).intValue();
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1312345126, changed, -1, "com.dalsatro.app.journey.ui.android.JourneyLandingFragment.onCreateView.<anonymous>.<anonymous> (JourneyLandingFragment.kt:44)");
                    }
                    // rememberComposableLambda keeps one inner lambda across recompositions. It is
                    // keyed with the same number that kind 0 uses for its trace, and it is passed
                    // with false to AppTheme.apply.
                    AppTheme.apply(false,
                            ComposableLambdaKt.rememberComposableLambda(-1838257790, true, new LandingContentLambda(this.this$0, 0),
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
