/*
 * Composable body for the player fragment, where classId picks one of two roles. Any id other than
 * 0 is the outer body: it applies AppTheme and hands it a remembered composable lambda, which is a
 * new PlayerContentLambda with id 0. Id 0 is the inner body. It collects the view model's UI state
 * and renders dynamicPlayerScreen with that state, an onAction reference and the realtime bridge.
 * Both bodies skip their work when Compose reports nothing changed.
 */
package app.journey.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.billing2.ByteAndFormatUtils;
import app.pipeline.ViewModelActionReference;
import app.theme.AppTheme;
import app.ui.model.DynamicPlayerUiState;

import com.dalsatro.app.journey.ui.android.DynamicPlayerComposeFragment;
import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

public final class PlayerContentLambda implements Function2 {
    public final int classId;
    public final DynamicPlayerComposeFragment fragment;

    public PlayerContentLambda(DynamicPlayerComposeFragment dynamicPlayerComposeFragment, int i) {
        this.classId = i;
        this.fragment = dynamicPlayerComposeFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only 0 is matched explicitly, so every other classId falls through to the outer themed
        // body.
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                int iIntValue = ((Number) obj2).intValue();
                // When the low two bits of the changed flags equal 2 and the composer is skipping,
                // the whole group is skipped and no state is collected.
                if ((iIntValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1439138850, iIntValue, -1, "com.dalsatro.app.journey.ui.android.DynamicPlayerComposeFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (DynamicPlayerComposeFragment.kt:76)");
                    }
                    DynamicPlayerUiState dynamicPlayerUiState = (DynamicPlayerUiState) ByteAndFormatUtils.collectAsStateWithLifecycle(this.fragment.getViewModel().getUiState(), composer, 0).getValue();
                    DynamicPlayerViewModel dynamicPlayerViewModel2 = this.fragment.getViewModel();
                    // The onAction reference is rebuilt only when the view-model instance changes
                    // or nothing is remembered yet, so recompositions reuse one function object
                    // for the screen.
                    composer.startReplaceGroup(5004770);
                    boolean zChangedInstance = composer.changedInstance(dynamicPlayerViewModel2);
                    Object objRememberedValue = composer.rememberedValue();
                    if (zChangedInstance || objRememberedValue == Composer.Companion.getEmpty()) {
                        ViewModelActionReference actionReference = new ViewModelActionReference(1, dynamicPlayerViewModel2, DynamicPlayerViewModel.class, "onAction", "onAction(Lcom/dalsatro/app/journey/ui/model/DynamicPlayerAction;)V", 0, 20);
                        composer.updateRememberedValue(actionReference);
                        objRememberedValue = actionReference;
                    }
                    KFunction onAction = (KFunction) objRememberedValue;
                    composer.endReplaceGroup();
                    AssemblingContentKt.dynamicPlayerScreen(dynamicPlayerUiState, (Function1) onAction, this.fragment.getViewModel().getRealtimeBridge(), composer, 8);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int iIntValue2 = ((Number) obj2).intValue();
                if ((iIntValue2 & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1857320326, iIntValue2, -1, "com.dalsatro.app.journey.ui.android.DynamicPlayerComposeFragment.onCreateView.<anonymous>.<anonymous> (DynamicPlayerComposeFragment.kt:75)");
                    }
                    // Key 1439138850 is the same key the id-0 body uses in its trace, pairing the
                    // remembered lambda with that body; the false argument to AppTheme is passed
                    // unchanged.
                    AppTheme.AppTheme(false, ComposableLambdaKt.rememberComposableLambda(1439138850, true, new PlayerContentLambda(this.fragment, 0), composer2, 54), composer2, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
