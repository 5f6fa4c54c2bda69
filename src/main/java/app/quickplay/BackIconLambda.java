/*
 * Composable content that draws the filled back-arrow icon tinted with the app foreground colour
 * and labelled with the catalog translation of "Back". One shared INSTANCE serves every use.
 */
package app.quickplay;

import compose.ComposeJava;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ArrowBackKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.i18n.CatalogLoader;
import app.theme.AppColors;

public final class BackIconLambda implements kotlin.jvm.functions.Function2 {
    public static final BackIconLambda INSTANCE = new BackIconLambda();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        int $changed = ((Number) changedArg).intValue();
        // Work is skipped only when the low two bits of $changed equal 2 and the composer reports
        // that it may skip. Any other bit pattern, or a composer that cannot skip, draws the icon.
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1768460843, $changed, -1, "com.examplevendor.app.quickplay.ComposableSingletons$QuickPlayActivityKt.lambda$-1768460843.<anonymous> (QuickPlayActivity.kt:1971)");
            }
            ImageVector arrowBack = ArrowBackKt.getArrowBack(Icons.INSTANCE.getDefault());
            Object catalog = CatalogLoader.INSTANCE;
            // The label goes through CatalogLoader.t, so it follows the loaded translations.
            ComposeJava.Icon_ww6aTOc(arrowBack, CatalogLoader.t("Back"), null, AppColors.getForeground(), $composer, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
