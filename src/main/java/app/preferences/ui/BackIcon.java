/*
 * Draws the localized back-arrow icon for a top bar as a stateless singleton composable;
 * ComposableLambdas3 registers INSTANCE under key 160136128, the same key this body reports when
 * tracing. The arrow is the auto-mirrored variant, so it flips in right-to-left layouts.
 */
package app.preferences.ui;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.i18n.CatalogLoader;
import app.theme.AppColors;

// Back arrow icon of the recordings screen's top bar.
public final class BackIcon implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final BackIcon INSTANCE = new BackIcon();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Skips only when the low two bits of changed are exactly 2 and the composer permits
        // skipping: changed 2 can skip, while 3 or 0 always draws. skipToGroupEnd keeps the
        // composition's groups aligned when nothing is emitted.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(160136128, changed, -1, "com.dalsatro.app.preferences.ui.ComposableSingletons$MyRecordingsScreenKt.lambda$160136128.<anonymous> (MyRecordingsScreen.kt:151)");
            }
            Object internal = CatalogLoader.INSTANCE;
            // The content description is the catalog's translation of "Back", no modifier is
            // given, and the tint is the primary text color.
            compose.ComposeJava.Icon_ww6aTOc(
                    ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE),
                    CatalogLoader.INSTANCE.translate("Back"),
                    null,
                    AppColors.getPrimaryText(),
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
