/*
 * Composable body that draws the auto-mirrored back-arrow icon, tinted with the app text color,
 * with the localized "Back" string as its content description. It holds no state, so one INSTANCE
 * is shared. SessionSummaryLambdas wraps it under key -44984303, the same key its trace uses.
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

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PresetSelectorBackIconLambda implements Function2 {
    /**
     * Stateless, so this single instance can back every use.
     */
    public static final PresetSelectorBackIconLambda INSTANCE = new PresetSelectorBackIconLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Draws unless the low two flag bits are 2 and the composer is skipping; in that case the
        // group is skipped with nothing drawn.
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-44984303, ((Number) obj2).intValue(), -1, "com.dalsatro.app.journey.ui.android.ComposableSingletons$PresetSelectorScreenKt.lambda$-44984303.<anonymous> (PresetSelectorScreen.kt:112)");
            }
            ImageVector arrowBack = ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE);
            ComposeJava.Icon_ww6aTOc(arrowBack, CatalogLoader.t("Back"), null, AppColors.getTextColor(), composer, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
