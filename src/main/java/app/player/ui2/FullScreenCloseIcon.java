/*
 * Singleton composable body that draws the default Close icon, labelled with the translated text
 * "Close" and tinted with the theme's onSurfaceVariant colour. It skips drawing when the flags
 * report no change and the composer is skipping. Trace events wrap the drawing only while a trace
 * is active.
 */
package app.player.ui2;

import compose.ComposeJava;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.jvm.functions.Function2;
import app.i18n.CatalogLoader;
import kotlin.Unit;

public final class FullScreenCloseIcon implements Function2 {
    public static final FullScreenCloseIcon INSTANCE = new FullScreenCloseIcon();

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        Composer composer = (Composer) $composer;
        int changed = ((Number) $changed).intValue();
        // Low two bits equal to 2 while the composer is skipping means nothing needs redrawing.
        // For example, changed 2 skips to the group end, while changed 0 or 3 draws the icon.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                // This key is the same one FullScreenPlayerComposables uses to register closeIcon.
                ComposerKt.traceEventStart(-810870297, changed, -1, "com.dalsatro.app.player.ui.ComposableSingletons$FullScreenPlayerKt.lambda$-810870297.<anonymous> (FullScreenPlayer.kt:184)");
            }
            ImageVector close = CloseKt.getClose(Icons.INSTANCE.getDefault());
            ComposeJava.Icon_ww6aTOc(close, CatalogLoader.translate("Close"), null, ComposeJava.getOnSurfaceVariant_0d7_KjU(MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable)), composer, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
