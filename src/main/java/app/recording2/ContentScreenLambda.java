/*
 * Composable lambda for the content screen with two roles. The outer role calls AppTheme and
 * passes it a remembered inner instance of this class with kind 0 as the content. The inner role
 * draws MyContentScreen with the fragment's view model. Both roles read the Composer and the
 * changed mask from the two arguments and use the same skip and trace steps.
 */
package app.recording2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.preferences.ui.MyContentScreenKt;
import app.theme.AppThemeKt;

import com.dalsatro.app.preferences.MyContentFragment;

public final class ContentScreenLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final MyContentFragment fragment;

    /**
     * Kind 0 renders the content screen; any other kind wraps the content screen in the app theme.
     */
    public ContentScreenLambda(MyContentFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any kind other than 0 takes the outer, themed branch.
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // When the low two bits of the changed mask equal 2 (mask 2 or 6, for example) and
                // the composer allows skipping, the body is skipped and the earlier output is
                // kept. Mask 3 gives 3, so the screen is drawn.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Tracing runs only while a Compose trace is in progress, and each start is
                    // closed by the end call after the screen call.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1518048591, intValue, -1, "com.dalsatro.app.preferences.MyContentFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (MyContentFragment.kt:154)");
                    }
                    // The view model is fetched from the fragment at composition time, not when
                    // the lambda is built.
                    MyContentScreenKt.MyContentScreen(this.fragment.getViewModel(), composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // The outer branch uses the same mask test, so a skipped theme pass also leaves
                // its inner content untouched.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1068396535, intValue, -1, "com.dalsatro.app.preferences.MyContentFragment.onCreateView.<anonymous>.<anonymous> (MyContentFragment.kt:153)");
                    }
                    // The inner lambda is remembered in the composition, so recompositions reuse
                    // one instance instead of building a new wrapper each pass.
                    AppThemeKt.AppTheme(false,
                            (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(1518048591, true, new ContentScreenLambda(this.fragment, 0), composer, 54),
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
