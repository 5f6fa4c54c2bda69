/*
 * Supplies the affirmation player's Compose content as a Function2 of composer and changed flags.
 * The wrapper remembers a mode-0 instance under key -1996389658 and draws it in AppTheme.Themed.
 * Mode 0 reads the player view model's UI state, remembers one onAction reference keyed on that
 * view model, and passes both to AffirmationPlayerScreen.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.affirmation.ui.AffirmationPlayerScreenKt;
import app.affirmations.state.AffirmationPlayerUiState;
import app.pipeline.ViewModelActionReference;
import app.theme.AppTheme;

import com.dalsatro.app.affirmation.ui.android.AffirmationPlayerComposeViewModel;
import com.dalsatro.app.fragments.MyAffirmationsPlayerFragment;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function1;

// Compose content lambdas of MyAffirmationsPlayerFragment.onCreateView.
// Mode 0 renders the player screen; any other mode wraps mode 0 in the app theme.
public final class MyAffirmationsPlayerComposable implements Function2 {
    public final int mode;
    /**
     * Supplies the view model on each composition; it is fetched again every time rather than held
     * here.
     */
    public final MyAffirmationsPlayerFragment fragment;

    public MyAffirmationsPlayerComposable(MyAffirmationsPlayerFragment myAffirmationsPlayerFragment, int mode) {
        this.mode = mode;
        this.fragment = myAffirmationsPlayerFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // When the low two bits of the mask equal 2, as with 2 or 6, nothing changed and
                // no run was forced, so a skipping composer keeps the previous output.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return kotlin.Unit.INSTANCE;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1996389658, intValue, -1, "com.dalsatro.app.fragments.MyAffirmationsPlayerFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (MyAffirmationsPlayerFragment.kt:64)");
                }
                // collectAsState subscribes this body to the UI state, so each new state value
                // recomposes the screen.
                AffirmationPlayerUiState uiState = SnapshotStateKt.collectAsState(this.fragment.getViewModel().getUiState(), null, composer, 0, 1).getValue();
                AffirmationPlayerComposeViewModel viewModel = this.fragment.getViewModel();
                composer.startReplaceGroup(5004770);


                boolean changedInstance = composer.changedInstance(viewModel);
                Object rememberedValue = composer.rememberedValue();
                // The reference is rebuilt only when the view model instance changes or nothing is
                // stored yet, so the screen gets the same callback object across recompositions.
                if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                    // Arity 1, because onAction takes one AffirmationPlayerAction per its
                    // descriptor; the stored reference is therefore cast to Function1.
                    ViewModelActionReference callableReference = new ViewModelActionReference(1, viewModel, AffirmationPlayerComposeViewModel.class, "onAction", "onAction(Lcom/dalsatro/app/affirmation/ui/model/AffirmationPlayerAction;)V", 0, 10);
                    composer.updateRememberedValue(callableReference);
                    rememberedValue = callableReference;
                }
                Function1 function1 = (Function1) rememberedValue;
                composer.endReplaceGroup();
                // The default mask 4 is 1 << 2, so the third argument, the null, takes its
                // default. Changed mask 0 leaves the screen to compare its inputs itself.
                AffirmationPlayerScreenKt.AffirmationPlayerScreen(uiState, function1, null, composer, 0, 4);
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
                    ComposerKt.traceEventStart(1722055054, intValue, -1, "com.dalsatro.app.fragments.MyAffirmationsPlayerFragment.onCreateView.<anonymous>.<anonymous> (MyAffirmationsPlayerFragment.kt:63)");
                }
                // The inner key -1996389658 matches mode 0's trace key. A fresh mode-0 instance is
                // passed on each call, and the remembered lambda is updated with it.
                AppTheme.Themed(false, (Function2) ComposableLambdaKt.rememberComposableLambda(-1996389658, true, new MyAffirmationsPlayerComposable(this.fragment, 0), composer, 54), composer, 48);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }

                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
