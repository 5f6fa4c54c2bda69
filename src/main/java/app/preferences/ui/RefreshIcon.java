/*
 * Draws the 28 dp re-record icon: filled refresh glyph, re-record tint and the translated
 * description "Re-record", as a singleton composable body traced under key -1173957137.
 */
package app.preferences.ui;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.RefreshKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.unit.Dp;

import app.i18n.CatalogLoader;
import app.theme.AppColors;

public final class RefreshIcon implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final RefreshIcon INSTANCE = new RefreshIcon();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Skips drawing only for low bits 2 in changed on a skipping composer; changed 0, 1 or 3
        // always draws.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1173957137, changed, -1, "com.dalsatro.app.preferences.ui.ComposableSingletons$RecordingBottomSheetKt.lambda$-1173957137.<anonymous> (RecordingBottomSheet.kt:1001)");
            }
            ImageVector refresh = RefreshKt.getRefresh(Icons.Filled.INSTANCE);
            Object internal = CatalogLoader.INSTANCE;

            // The explicit 28 dp size matches SaveIcon; the two differ only in glyph, tint and
            // description.
            compose.ComposeJava.Icon_ww6aTOc(
                    refresh,
                    CatalogLoader.INSTANCE.translate("Re-record"),
                    compose.ComposeJava.size_3ABfNKs(Modifier.Companion, 28f),
                    AppColors.getRerecordTint(),
                    composer,
                    384,
                    0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
