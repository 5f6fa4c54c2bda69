/*
 * Draws the filled search icon as a stateless composable body, with a translated "Search"
 * description and the theme's icon tint; ContentFilterPanelLambdas wraps it under group key
 * 1227808337.
 */
package app.ui.collection;

import compose.ComposeJava;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.SearchKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import app.i18n.CatalogLoader;
import app.theme.AppColors;

public final class SearchIconLambda implements Function2 {
    /**
     * The class has no fields, so this one instance is shared everywhere.
     */
    public static final SearchIconLambda INSTANCE = new SearchIconLambda();

    public SearchIconLambda() {
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // A value of 2 in the low two bits means neither forced nor changed; together with a
        // skipping composer, the group is skipped and Unit returned at once.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (ComposerKt.isTraceInProgress()) {
            // Tracing runs only while it is active, under the same key as the wrapping group.
            ComposerKt.traceEventStart(1227808337, intValue, -1,
                    "com.dalsatro.app.preferences.ui.my_content.ComposableSingletons$ContentFilterPanelKt.lambda$1227808337.<anonymous> (ContentFilterPanel.kt:60)");
        }
        Object catalog = CatalogLoader.INSTANCE;
        // The 4 marks only bit 2, which is where the null third argument sits, and 0 passes no
        // changed bits.
        ComposeJava.Icon_ww6aTOc(SearchKt.getSearch(Icons.Filled.INSTANCE),
                CatalogLoader.translate("Search"), null, AppColors.getIconTint(), composer, 0, 4);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }
}
