/*
 * Draws the 16 dp filter-list icon with a translated content description inside a Compose slot.
 * The class captures nothing, so a single shared instance serves every use. invoke either skips
 * when the runtime reports no change or emits the icon between the optional trace calls.
 */
package app.progress.ui;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.FilterListKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.unit.Dp;

import kotlin.jvm.functions.Function2;
import app.i18n.CatalogLoader;

/** Small filter icon used by the journey history screen's theme filter. */
public final class FilterIconLambda implements Function2<Object, Object, Object> {
    /**
     * One instance suffices because the lambda holds no fields.
     */
    public static final FilterIconLambda INSTANCE = new FilterIconLambda();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Low flag bits of 2 mean the input is unchanged, so the icon is not re-emitted while the
        // composer can skip.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-159300480, changed, -1, "com.example.app.progress.ui.ComposableSingletons$JourneyHistoryScreenKt.lambda$-159300480.<anonymous> (JourneyHistoryScreen.kt:328)");
            }

            ImageVector filterList = FilterListKt.getFilterList(Icons.Filled.INSTANCE);
            // The label is looked up through the catalog each time the body runs; it is not cached
            // here.
            String description = CatalogLoader.INSTANCE.translate("Filter by theme");
            compose.ComposeJava.Icon_ww6aTOc(filterList, description, compose.ComposeJava.size_3ABfNKs(Modifier.Companion, 16f), 0L, composer, 384, 8);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        return kotlin.Unit.INSTANCE;
    }
}
