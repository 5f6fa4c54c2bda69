/*
 * Composable body that draws a close icon with the translated text "Clear search" as its
 * accessibility label, tinted in the default app colour. It captures nothing, so the static
 * INSTANCE serves every call.
 */
package app.preferences.ui;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.i18n.CatalogLoader;
import app.theme.AppColors;

public final class ClearSearchIconLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final ClearSearchIconLambda INSTANCE = new ClearSearchIconLambda();

    public ClearSearchIconLambda() {
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // When the flags report no forced recomposition and the composer allows skipping, the
        // group's earlier output is kept and nothing is drawn again.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Start and end are each guarded by isTraceInProgress, so the pair stays balanced and
            // does nothing when tracing is off.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1520313911, intValue, -1, "com.dalsatro.app.preferences.ui.ComposableSingletons$MyRecordingsScreenKt.lambda$-1520313911.<anonymous> (MyRecordingsScreen.kt:327)");
            }
            ImageVector close = CloseKt.getClose(Icons.INSTANCE.getDefault());
            Object catalog = CatalogLoader.INSTANCE;
            // The translated string becomes the icon's content description for screen readers; the
            // modifier argument is left null.
            compose.ComposeJava.Icon_ww6aTOc(close, CatalogLoader.INSTANCE.translate("Clear search"), null, AppColors.getDefaultColor(), composer, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
