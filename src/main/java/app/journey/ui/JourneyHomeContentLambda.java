/*
 * Both layers capture only the fragment. The theme layer builds its inner variant-0 instance
 * through rememberComposableLambda. The inner layer reads the view model's UI state with lifecycle
 * awareness and passes it, together with an onAction reference, to journeyHomeScreen. Both
 * branches use the same skip check and the same trace start and end pairing.
 */
package app.journey.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.dalsatro.app.journey.ui.android.JourneyHomeFragment;
import com.dalsatro.app.journey.ui.android.JourneyHomeViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.pipeline.ViewModelActionReference;
import kotlin.reflect.KFunction;
import app.theme.AppThemeKt;
import app.ui.model.JourneyHomeUiState;
import app.billing2.ByteAndFormatUtils;

import kotlin.jvm.functions.Function1;

/** Variant 0 renders the home screen content; any other variant wraps it in the app theme. */
public final class JourneyHomeContentLambda implements Function2 {
    public final int variant;
    public final JourneyHomeFragment fragment;

    public JourneyHomeContentLambda(JourneyHomeFragment journeyHomeFragment, int i) {
        this.variant = i;
        this.fragment = journeyHomeFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                Composer composer2 = (Composer) obj;
                int iIntValue = ((Number) obj2).intValue();
                // When the low two bits of the changed flags equal 2 and the composer may skip,
                // this branch keeps its last output.
                if ((iIntValue & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1962874528, iIntValue, -1, "com.dalsatro.app.journey.ui.android.JourneyHomeFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (JourneyHomeFragment.kt:112)");
                    }
                    JourneyHomeFragment journeyHomeFragment = this.fragment;
                    // The current state value is read during composition, so a new UI state makes
                    // this block compose again.
                    JourneyHomeUiState journeyHomeUiState = ByteAndFormatUtils.collectAsStateWithLifecycle(journeyHomeFragment.getViewModel().getUiState(), composer2, 0).getValue();
                    JourneyHomeViewModel viewModel = journeyHomeFragment.getViewModel();
                    // This group must be closed by endReplaceGroup below. The remember logic sits
                    // between the two calls.
                    composer2.startReplaceGroup(5004770);
                    boolean zChangedInstance = composer2.changedInstance(viewModel);
                    Object objRememberedValue = composer2.rememberedValue();
                    // A new reference is created on first composition, when the slot is empty, or
                    // when the view model instance has changed. Otherwise the stored reference is
                    // reused, so journeyHomeScreen receives the same function object on every
                    // recomposition.
                    if (zChangedInstance || objRememberedValue == Composer.Companion.getEmpty()) {
                        // Binds JourneyHomeViewModel.onAction on this viewModel as a one-argument
                        // callable, which is cast to Function1 before it is passed on.
                        ViewModelActionReference viewModelActionReference = new ViewModelActionReference(1, viewModel, JourneyHomeViewModel.class, "onAction", "onAction(Lcom/dalsatro/app/journey/ui/model/JourneyHomeAction;)V", 0, 21);
                        composer2.updateRememberedValue(viewModelActionReference);
                        objRememberedValue = viewModelActionReference;
                    }
                    KFunction callableReferenceBase = (KFunction) objRememberedValue;
                    composer2.endReplaceGroup();
                    JourneyHomeScreenKt.journeyHomeScreen(journeyHomeUiState, (Function1) callableReferenceBase, composer2, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer3 = (Composer) obj;
                int iIntValue2 = ((Number) obj2).intValue();
                if ((iIntValue2 & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(636900792, iIntValue2, -1, "com.dalsatro.app.journey.ui.android.JourneyHomeFragment.onCreateView.<anonymous>.<anonymous> (JourneyHomeFragment.kt:111)");
                    }
                    // rememberComposableLambda keeps one variant-0 wrapper across recompositions
                    // of the theme block, under the same number that variant 0 passes to its trace
                    // start.
                    AppThemeKt.AppTheme(false, (Function2) ComposableLambdaKt.rememberComposableLambda(-1962874528, true, new JourneyHomeContentLambda(this.fragment, 0), composer3, 54), composer3, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
