/*
 * Builds the Compose content for the voice comparison demo fragment, with kind choosing the role
 * of each instance. A kind other than 0 wraps the UI in AppTheme and passes it a remembered kind 0
 * instance for the same fragment. Kind 0 collects the view model's UI state, reads its stage list,
 * binds a dispatcher to onAction and draws VoiceComparisonDemoScreen.
 */
package app.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.social.sharing.ActionDispatcher;
import app.theme.AppTheme;
import app.billing2.ByteAndFormatUtils;

import com.dalsatro.app.features.onboarding.VoiceComparisonDemoFragment;
import com.dalsatro.app.features.onboarding.VoiceComparisonDemoViewModel;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class VoiceDemoComposeContent implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * 0 draws the demo screen itself; any other value draws the themed wrapper around it.
     */
    public final int kind;
    public final VoiceComparisonDemoFragment fragment;

    public VoiceDemoComposeContent(VoiceComparisonDemoFragment voiceComparisonDemoFragment, int i) {
        this.kind = i;
        this.fragment = voiceComparisonDemoFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // With the low two bits of the changed flags at 2 and the composer allowed to
                // skip, the earlier output stands and the group is closed unchanged.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return kotlin.Unit.INSTANCE;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(706808675, intValue, -1, "com.dalsatro.app.features.onboarding.VoiceComparisonDemoFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (VoiceComparisonDemoFragment.kt:45)");
                }
                VoiceComparisonDemoFragment voiceComparisonDemoFragment = this.fragment;
                final VoiceDemoUiState voiceDemoUiState = ByteAndFormatUtils.collectAsStateWithLifecycle(voiceComparisonDemoFragment.getViewModel().getUiState(), composer, 0).getValue();
                // Stages are fetched directly from the view model on each run of this body, not
                // collected from a flow like the UI state above.
                final List<VoiceDemoStage> stages = voiceComparisonDemoFragment.getViewModel().getStages();
                VoiceComparisonDemoViewModel viewModel = voiceComparisonDemoFragment.getViewModel();
                composer.startReplaceGroup(5004770);
                boolean changedInstance = composer.changedInstance(viewModel);
                Object rememberedValue = composer.rememberedValue();
                // A new dispatcher is made only if the view model instance changed or nothing has
                // been remembered, so VoiceComparisonDemoScreen gets a stable onAction callback
                // across recompositions.
                if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                    rememberedValue = new ActionDispatcher(1, viewModel, VoiceComparisonDemoViewModel.class, "onAction", "onAction(Lcom/dalsatro/app/features/onboarding/VoiceDemoAction;)V", 0, 14);
                    composer.updateRememberedValue(rememberedValue);
                }
                composer.endReplaceGroup();
                // Modifier.Companion is the empty modifier, so no outer layout changes are added
                // from here.
                VoiceComparisonDemoScreenKt.VoiceComparisonDemoScreen(voiceDemoUiState, stages, (Function1) ((kotlin.reflect.KFunction) rememberedValue), androidx.compose.ui.Modifier.Companion, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return kotlin.Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                    return kotlin.Unit.INSTANCE;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1431755275, intValue2, -1, "com.dalsatro.app.features.onboarding.VoiceComparisonDemoFragment.onCreateView.<anonymous>.<anonymous> (VoiceComparisonDemoFragment.kt:44)");
                }
                // The lambda key matches the trace key of the kind 0 branch, and the wrapped
                // content is a kind 0 instance sharing this fragment.
                AppTheme.AppTheme(false, (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(706808675, true, new VoiceDemoComposeContent(this.fragment, 0), composer2, 54), composer2, 48);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
