/*
 * Composable body that draws the auto-mirrored back-arrow icon, tinted with the primary text
 * colour and labelled with the translated "Back" string. It captures nothing, so one shared
 * instance is kept in INSTANCE.
 */
package app.journey.ui;

import compose.ComposeJava;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.i18n.CatalogLoader;
import app.theme.AppColors;

public final class BackIconLambda2 implements kotlin.jvm.functions.Function2 {
    public static final BackIconLambda2 INSTANCE = new BackIconLambda2();

    public BackIconLambda2() {
    }

    @Override
    public final Object invoke(Object $composer, Object i) {
        Composer composer = (Composer) $composer;
        int changed = ((Number) i).intValue();
        // When the low two bits of changed equal 2 and the composer allows skipping, the icon is
        // not emitted again and keeps its last drawing.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Trace start and trace end are each guarded by the same check, so they stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1651055442, changed, -1, "com.dalsatro.app.journey.ui.android.ComposableSingletons$DynamicPlayerScreenKt.lambda$-1651055442.<anonymous> (DynamicPlayerScreen.kt:197)");
            }
            ComposeJava.Icon_ww6aTOc(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), CatalogLoader.t("Back"), null, AppColors.getTextPrimary(), composer, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
