/*
 * Composable body for the landing screen title. It draws the fixed text "Journey" in bold with the
 * primary text colour.
 */
package app.journey.ui;

import compose.ComposeJava;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.font.FontWeight;

import app.theme.AppColors;
import app.ui.model.JourneyLandingUiState;

public final class TitleLambda implements kotlin.jvm.functions.Function2 {
    public final JourneyLandingUiState $state;

    public TitleLambda(JourneyLandingUiState journeyLandingUiState) {
        this.$state = journeyLandingUiState;
    }

    @Override
    public final Object invoke(Object $composer, Object i) {
        Composer composer = (Composer) $composer;
        int changed = ((Number) i).intValue();
        // Skips drawing when the low two bits of changed are 2 and the composer can skip.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2102740681, changed, -1, "com.dalsatro.app.journey.ui.android.JourneyLandingScreen.<anonymous>.<anonymous> (JourneyLandingScreen.kt:63)");
            }
            // The state is only checked for null here: getClass throws a NullPointerException if
            // it is null, and nothing else from the state is used.
            this.$state.getClass();
            String title = "Journey";
            // Most text parameters are left at their defaults; only the text, colour and bold
            // weight are set explicitly.
            ComposeJava.Text__4IGK_g(title, null, AppColors.getTextPrimary(), 0L, null, FontWeight.Companion.getBold(), null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131034);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
