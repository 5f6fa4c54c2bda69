/*
 * Composable body that draws a mirrored back-arrow icon in the on-surface color. Its content
 * description is the catalogue translation of "Back".
 */
package app.journey.ui;

import compose.ComposeJava;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.i18n.CatalogLoader;
import app.theme.AppColors;

public final class BackIconLambda
implements kotlin.jvm.functions.Function2 {
    public static final BackIconLambda INSTANCE = new BackIconLambda();

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        int n = ((Number)object2).intValue();
        // When the low two bits of the flags equal 2 and the composer allows skipping, the group
        // is skipped and nothing is drawn. Any other flags value draws the icon.
        if ((n & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Trace start and trace end run only while a trace is in progress, and always as a
            // pair around the drawing.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1212592029, n, -1, "com.dalsatro.app.journey.ui.android.ComposableSingletons$CreateAffirmationScreenKt.lambda$1212592029.<anonymous> (CreateAffirmationScreen.kt:80)");
            }
            ImageVector arrowBack = ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE);
            final Object translations = CatalogLoader.INSTANCE;
            String description = CatalogLoader.t("Back");
            ComposeJava.Icon_ww6aTOc(arrowBack, description, null, AppColors.getOnSurfaceColor(), composer, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
