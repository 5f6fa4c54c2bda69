/*
 * Draws the small close icon that dismisses a noise warning: filled close glyph, 14 dp, secondary
 * tint and the translated description "Dismiss noise warning", with trace key -493611410.
 */
package app.preferences.ui;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.unit.Dp;

import app.i18n.CatalogLoader;
import app.theme.AppColors;

public final class NoiseWarningCloseIcon implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final NoiseWarningCloseIcon INSTANCE = new NoiseWarningCloseIcon();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Skips only when changed has low bits 2 and the composer is skipping. For example,
        // changed 6 (low bits 2) may skip, but 5 (low bits 1) draws.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-493611410, changed, -1, "com.dalsatro.app.preferences.ui.ComposableSingletons$RecordingBottomSheetKt.lambda$-493611410.<anonymous> (RecordingBottomSheet.kt:1194)");
            }
            // Same glyph as CloseIcon; only the size and description differ here.
            ImageVector close = CloseKt.getClose(Icons.Filled.INSTANCE);
            Object internal = CatalogLoader.INSTANCE;
            // The 14 dp size modifier keeps this icon smaller than CloseIcon, which uses Icon's
            // default.
            compose.ComposeJava.Icon_ww6aTOc(
                    close,
                    CatalogLoader.INSTANCE.translate("Dismiss noise warning"),
                    compose.ComposeJava.size_3ABfNKs(Modifier.Companion, 14f),
                    AppColors.getSecondaryTint(),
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
