/*
 * Composable body that draws the screen title in bold with the on-surface color, after looking the
 * title up in the translation catalogue.
 */
package app.journey.ui;

import compose.ComposeJava;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.font.FontWeight;

import app.i18n.CatalogLoader;
import app.theme.AppColors;

public final class CreateAffirmationTitleLambda
implements kotlin.jvm.functions.Function2 {
    public static final CreateAffirmationTitleLambda INSTANCE = new CreateAffirmationTitleLambda();

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        int n = ((Number)object2).intValue();
        // When the low two bits of the flags equal 2 and the composer allows skipping, the group
        // is skipped. Otherwise the title is drawn.
        if ((n & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(832773310, n, -1, "com.dalsatro.app.journey.ui.android.ComposableSingletons$CreateAffirmationScreenKt.lambda$832773310.<anonymous> (CreateAffirmationScreen.kt:72)");
            }
            final Object translations = CatalogLoader.INSTANCE;
            String title = CatalogLoader.t("\u270d\ufe0f Create Affirmation");
            // Only the text, color and weight are set here. The other settings are passed as null,
            // zero or false.
            ComposeJava.Text__4IGK_g(title, null, AppColors.getOnSurfaceColor(), 0L, null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131034);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
