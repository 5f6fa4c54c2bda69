/*
 * Builds the Compose content for the onboarding wizard fragment through one Function2 whose kind
 * picks its role. Any kind other than 0 wraps everything in AppTheme and hands it a remembered
 * kind 0 instance for the same fragment. Kind 0 collects the view model's UI state and playing
 * voice, binds a dispatcher to the view model's onAction, and draws OnboardingWizardScreen. Both
 * roles share only the fragment reference.
 */
package app.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.social.sharing.ActionDispatcher;
import app.theme.AppTheme;
import app.billing2.ByteAndFormatUtils;

import com.dalsatro.app.features.onboarding.OnboardingWizardFragment;
import com.dalsatro.app.features.onboarding.OnboardingWizardViewModel;

import kotlin.jvm.functions.Function1;

public final class OnboardingComposeContent implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * 0 selects the inner screen body; every other value selects the themed wrapper.
     */
    public final int kind;
    public final OnboardingWizardFragment fragment;

    public OnboardingComposeContent(OnboardingWizardFragment onboardingWizardFragment, int i) {
        this.kind = i;
        this.fragment = onboardingWizardFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // When the low two bits of the changed flags equal 2 and the composer reports it
                // may skip, the previous output is kept and the group is closed without
                // recomposing.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return kotlin.Unit.INSTANCE;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-818101235, intValue, -1, "com.dalsatro.app.features.onboarding.OnboardingWizardFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (OnboardingWizardFragment.kt:71)");
                }
                OnboardingWizardFragment onboardingWizardFragment = this.fragment;
                // Reading these two State values below ties this body's recomposition to the view
                // model's UI state and playing voice flows.
                State collectAsStateWithLifecycle = ByteAndFormatUtils.collectAsStateWithLifecycle(onboardingWizardFragment.getViewModel().getUiState(), composer, 0);
                State collectAsStateWithLifecycle2 = ByteAndFormatUtils.collectAsStateWithLifecycle(onboardingWizardFragment.getViewModel().getPlayingVoice(), composer, 0);
                OnboardingWizardState onboardingWizardState = (OnboardingWizardState) collectAsStateWithLifecycle.getValue();
                OnboardingWizardViewModel viewModel = onboardingWizardFragment.getViewModel();
                composer.startReplaceGroup(5004770);
                boolean changedInstance = composer.changedInstance(viewModel);
                Object rememberedValue = composer.rememberedValue();
                // The dispatcher is rebuilt only when the view model instance changes or nothing
                // was remembered yet, so the screen receives the same callback across
                // recompositions. For example, a recomposition triggered by a new UI state with
                // the same view model reuses the stored dispatcher.
                if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                    rememberedValue = new ActionDispatcher(1, viewModel, OnboardingWizardViewModel.class, "onAction", "onAction(Lcom/dalsatro/app/features/onboarding/OnboardingAction;)V", 0, 13);
                    composer.updateRememberedValue(rememberedValue);
                }
                composer.endReplaceGroup();
                // A null playing voice passes through the String cast unchanged.
                OnboardingStepsKt.OnboardingWizardScreen(onboardingWizardState, (Function1) ((kotlin.reflect.KFunction) rememberedValue), (String) collectAsStateWithLifecycle2.getValue(), composer, 0);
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
                    ComposerKt.traceEventStart(-805523275, intValue2, -1, "com.dalsatro.app.features.onboarding.OnboardingWizardFragment.onCreateView.<anonymous>.<anonymous> (OnboardingWizardFragment.kt:70)");
                }
                // The key given to rememberComposableLambda equals the trace key in the kind 0
                // branch, and the lambda is a new kind 0 instance for the same fragment.
                AppTheme.AppTheme(false, (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(-818101235, true, new OnboardingComposeContent(this.fragment, 0), composer2, 54), composer2, 48);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
