/*
 * Composable body that draws the default search icon with the translated "Search" as its
 * accessibility text, tinted in the default app colour. It captures nothing, so the single static
 * INSTANCE is reused wherever the search icon appears.
 */
package app.preferences.ui;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.SearchKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.i18n.CatalogLoader;
import app.theme.AppColors;

public final class SearchIconLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final SearchIconLambda INSTANCE = new SearchIconLambda();

    public SearchIconLambda() {
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Nothing is redrawn when the flags show no forced recomposition and the composer reports
        // it may skip.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Tracing calls run only while a trace is active, and both ends are guarded alike so
            // they stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1505101206, intValue, -1, "com.dalsatro.app.preferences.ui.ComposableSingletons$MyContentScreenKt.lambda$1505101206.<anonymous> (MyContentScreen.kt:541)");
            }
            ImageVector search = SearchKt.getSearch(Icons.INSTANCE.getDefault());
            Object catalog = CatalogLoader.INSTANCE;
            // The translation is looked up again on every pass that is not skipped.
            compose.ComposeJava.Icon_ww6aTOc(search, CatalogLoader.INSTANCE.translate("Search"), null, AppColors.getDefaultColor(), composer, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
