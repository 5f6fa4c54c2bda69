/*
 * Draws the search glyph in the secondary tint, with the translated description "Search" and
 * Icon's default size; ComposableLambdas3 wraps INSTANCE as searchIconLambda under key 349476563.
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

public final class SearchIcon implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final SearchIcon INSTANCE = new SearchIcon();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // changed 2 with a skipping composer skips; changed 3 draws even then.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(349476563, changed, -1, "com.dalsatro.app.preferences.ui.ComposableSingletons$MyRecordingsScreenKt.lambda$349476563.<anonymous> (MyRecordingsScreen.kt:314)");
            }
            // Icons.Default is the library's alias for the filled set, so this is the filled
            // search glyph.
            ImageVector search = SearchKt.getSearch(Icons.INSTANCE.getDefault());
            Object internal = CatalogLoader.INSTANCE;
            compose.ComposeJava.Icon_ww6aTOc(
                    search,
                    CatalogLoader.INSTANCE.translate("Search"),
                    null,
                    AppColors.getSecondaryTint(),
                    composer,
                    0,
                    4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
