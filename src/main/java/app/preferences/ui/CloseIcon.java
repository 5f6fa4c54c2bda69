/*
 * Draws a filled close icon tinted with the secondary tint and described by the translated word
 * "Close", as a singleton composable body whose trace key is -1533506722.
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

public final class CloseIcon implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final CloseIcon INSTANCE = new CloseIcon();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // With changed 2 and a skipping composer nothing is drawn; any other low-bit pattern, e.g.
        // 1 or 3, draws the icon.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The start and end of the trace event are both guarded by isTraceInProgress, so they
            // stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1533506722, changed, -1, "com.dalsatro.app.preferences.ui.ComposableSingletons$RecordingBottomSheetKt.lambda$-1533506722.<anonymous> (RecordingBottomSheet.kt:194)");
            }
            ImageVector close = CloseKt.getClose(Icons.Filled.INSTANCE);
            Object internal = CatalogLoader.INSTANCE;
            // Passing no modifier leaves the icon at Icon's own default size.
            compose.ComposeJava.Icon_ww6aTOc(
                    close,
                    CatalogLoader.INSTANCE.translate("Close"),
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
