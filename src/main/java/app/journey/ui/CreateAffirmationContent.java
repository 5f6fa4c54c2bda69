/*
 * Supplies the Compose content for the affirmation-creation screen as one Function2 class whose
 * role is chosen by kind. The default kind is the outer layer: it wraps a kind-0 instance for the
 * same fragment in AppTheme. Kind 0 reads the view model's UI state as lifecycle-aware state and
 * remembers a reference to the view model's onAction. It hands both to CreateAffirmationScreen, so
 * user actions go back to the view model and new state comes down to the screen. Both roles take a
 * Composer and an int change mask and return Unit.
 */
package app.journey.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.billing2.ByteAndFormatUtils;
import app.pipeline.ViewModelActionReference;
import app.support.AffirmationUtilsKt;
import app.theme.AppThemeKt;

import com.dalsatro.app.journey.ui.android.CreateAffirmationFragment;
import com.dalsatro.app.journey.ui.android.CreateAffirmationViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

public final class CreateAffirmationContent implements Function2 {
    /**
     * Selects the role in invoke: 0 renders the screen, and any other value renders the themed
     * wrapper around a kind-0 instance.
     */
    public final int kind;
    /**
     * Fragment whose getViewModel supplies both the state and the action target; the wrapper
     * passes it on unchanged to the inner instance.
     */
    public final CreateAffirmationFragment fragment;

    public CreateAffirmationContent(CreateAffirmationFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                // Skips the body only when the low two bits of the mask are 2 and the composer
                // reports skipping; for example a mask of 6 gives 6 & 3 = 2 and may skip, while 7
                // gives 3 and always runs the body.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1843432370, intValue, -1, "com.dalsatro.app.journey.ui.android.CreateAffirmationFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (CreateAffirmationFragment.kt:43)");
                    }
                    CreateAffirmationFragment fragment = this.fragment;
                    // Collecting through the composer makes this lambda recompose when a new state
                    // is emitted; getValue takes the current value for this pass.
                    CreateAffirmationUiState value = ByteAndFormatUtils.collectAsStateWithLifecycle(fragment.getViewModel().getUiState(), composer, 0).getValue();
                    CreateAffirmationViewModel model = fragment.getViewModel();
                    composer.startReplaceGroup(5004770);
                    boolean changedInstance = composer.changedInstance(model);
                    Object rememberedValue = composer.rememberedValue();
                    // The action reference is rebuilt only when the view model instance differs
                    // from the last composition or nothing is remembered yet, so recompositions
                    // hand the screen the same callback object.
                    if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                        // Binds onAction on this view model, named with its JVM signature, as a
                        // one-argument function.
                        ViewModelActionReference reference = new ViewModelActionReference(1, model, CreateAffirmationViewModel.class, "onAction", "onAction(Lcom/dalsatro/app/journey/ui/android/CreateAffirmationAction;)V", 0, 19);
                        composer.updateRememberedValue(reference);
                        rememberedValue = reference;
                    }
                    KFunction callback = (KFunction) rememberedValue;
                    // The replace group opened above is closed before the screen call, so group
                    // starts and ends stay balanced.
                    composer.endReplaceGroup();
                    AffirmationUtilsKt.CreateAffirmationScreen(value, (Function1) callback, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2061618166, intValue, -1, "com.dalsatro.app.journey.ui.android.CreateAffirmationFragment.onCreateView.<anonymous>.<anonymous> (CreateAffirmationFragment.kt:42)");
                    }
                    // The key given to rememberComposableLambda is the same number kind 0 passes
                    // to traceEventStart; the remembered lambda is a kind-0 instance for this
                    // fragment, drawn inside AppTheme with false as its first argument.
                    AppThemeKt.AppTheme(false, (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(1843432370, true, new CreateAffirmationContent(this.fragment, 0), composer, 54), composer, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
