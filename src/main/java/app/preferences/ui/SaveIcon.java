/*
 * Draws the 28 dp save icon: filled save glyph in the save tint, described as "Save recording" in
 * the current language, and traced under key -587796698.
 */
package app.preferences.ui;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.SaveKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.unit.Dp;

import app.i18n.CatalogLoader;
import app.theme.AppColors;

public final class SaveIcon implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final SaveIcon INSTANCE = new SaveIcon();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // When changed has low bits 2 and the composer is skipping, the prior output stays;
        // otherwise the icon is emitted again.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-587796698, changed, -1, "com.dalsatro.app.preferences.ui.ComposableSingletons$RecordingBottomSheetKt.lambda$-587796698.<anonymous> (RecordingBottomSheet.kt:1016)");
            }
            ImageVector save = SaveKt.getSave(Icons.Filled.INSTANCE);
            Object internal = CatalogLoader.INSTANCE;

            // Same size and call shape as RefreshIcon, so the two render at matching sizes.
            compose.ComposeJava.Icon_ww6aTOc(
                    save,
                    CatalogLoader.INSTANCE.translate("Save recording"),
                    compose.ComposeJava.size_3ABfNKs(Modifier.Companion, 28f),
                    AppColors.getSaveTint(),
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
