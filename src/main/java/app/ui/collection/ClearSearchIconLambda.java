/*
 * Draws the filled close icon as a stateless composable body, with a translated "Clear search"
 * description and the theme's icon tint; ContentFilterPanelLambdas wraps it under group key
 * -1016234422.
 */
package app.ui.collection;

import compose.ComposeJava;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import app.i18n.CatalogLoader;
import app.theme.AppColors;

public final class ClearSearchIconLambda implements Function2 {
    /**
     * The class holds no state, so one shared instance serves every composition.
     */
    public static final ClearSearchIconLambda INSTANCE = new ClearSearchIconLambda();

    public ClearSearchIconLambda() {
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Bits 0 and 1 of the changed value equal 2 when nothing is forced or changed; if the
        // composer is also skipping, the whole group is skipped and no icon is drawn.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (ComposerKt.isTraceInProgress()) {
            // Trace events are only emitted while composition tracing is active, and the key
            // matches the group key in ContentFilterPanelLambdas.
            ComposerKt.traceEventStart(-1016234422, intValue, -1,
                    "com.dalsatro.app.preferences.ui.my_content.ComposableSingletons$ContentFilterPanelKt.lambda$-1016234422.<anonymous> (ContentFilterPanel.kt:69)");
        }
        Object catalog = CatalogLoader.INSTANCE;
        // The trailing 4 has only bit 2 set, the position of the null third argument, and the 0
        // passes no changed bits.
        ComposeJava.Icon_ww6aTOc(CloseKt.getClose(Icons.Filled.INSTANCE),
                CatalogLoader.translate("Clear search"), null, AppColors.getIconTint(), composer, 0, 4);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }
}
