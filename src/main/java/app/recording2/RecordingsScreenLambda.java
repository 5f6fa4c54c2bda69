/*
 * Composable lambda for the recordings screen with two roles. The outer role applies AppTheme and
 * hands it a remembered inner instance with kind 0, and that inner role draws MyRecordingsScreen
 * with the fragment's view model. Both read the Composer and changed mask from the arguments and
 * share the skip and trace steps.
 */
package app.recording2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.preferences.ui.MyRecordingsScreenKt;
import app.theme.AppThemeKt;

import com.dalsatro.app.preferences.MyRecordingsFragment;

public final class RecordingsScreenLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final MyRecordingsFragment fragment;

    /**
     * Kind 0 renders the recordings screen; any other kind wraps the recordings screen in the app theme.
     */
    public RecordingsScreenLambda(MyRecordingsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every kind except 0 runs the themed outer branch.
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // Skips when the changed mask's low two bits are 2 and the composer allows
                // skipping. Mask 6 gives 6 & 3 = 2 and can skip, while mask 1 gives 1 and draws.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1827634801, intValue, -1, "com.dalsatro.app.preferences.MyRecordingsFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (MyRecordingsFragment.kt:38)");
                    }
                    // getViewModel is called during composition each time this branch runs, not
                    // when the lambda is created.
                    MyRecordingsScreenKt.MyRecordingsScreen(this.fragment.getViewModel(), composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // Same skip test as the inner branch; a skipped outer pass leaves the themed
                // content as it was.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-366101735, intValue, -1, "com.dalsatro.app.preferences.MyRecordingsFragment.onCreateView.<anonymous>.<anonymous> (MyRecordingsFragment.kt:37)");
                    }
                    // rememberComposableLambda keeps the inner lambda across recompositions
                    // instead of allocating a new one each time.
                    AppThemeKt.AppTheme(false,
                            (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(1827634801, true, new RecordingsScreenLambda(this.fragment, 0), composer, 54),
                            composer, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
