/*
 * Stateless singleton Compose content that draws the wordmark composable at size 140, using
 * AppColors' background colour. Like the other content lambdas, it skips when the changed bits and
 * the composer allow it. Otherwise it draws between optional trace events.
 */
package app.journey.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import app.theme.AppColors;

/** Composable content drawing the brand mark at 140dp. */
public final class JourneyHomeSpacerContent implements kotlin.jvm.functions.Function2 {
    public static final JourneyHomeSpacerContent INSTANCE = new JourneyHomeSpacerContent();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        // Skips recomposition only when no inputs changed and the composer is skipping.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(584506074, intValue, -1, "com.dalsatro.app.journey.ui.android.ComposableSingletons$JourneyHomeScreenKt.lambda$584506074.<anonymous> (JourneyHomeScreen.kt:108)");
            }
            // A fresh Modifier.Companion is passed, so no outer modifier applies. The trailing
            // flag value is forwarded as given.
            compose.ComposeJava.DalsatroWordmark_9IZ8Weo(Modifier.Companion, 140f, AppColors.getBackground(), composer, 54);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
