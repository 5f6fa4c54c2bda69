/*
 * Singleton composable body that draws the default Close glyph, labelled with the translated text
 * "Stop" and tinted onSurfaceVariant. It matches FullScreenCloseIcon except for the label text.
 * Drawing is skipped when the low flag bits equal 2 and the composer is skipping.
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

public final class MiniPlayerStopIcon implements Function2 {
    public static final MiniPlayerStopIcon INSTANCE = new MiniPlayerStopIcon();

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        Composer composer = (Composer) $composer;
        int changed = ((Number) $changed).intValue();
        // For example, changed 2 with the composer skipping jumps to the group end, while changed
        // 1 draws the icon.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-162360147, changed, -1, "com.dalsatro.app.player.ui.ComposableSingletons$MiniPlayerKt.lambda$-162360147.<anonymous> (MiniPlayer.kt:109)");
            }
            ImageVector close = CloseKt.getClose(Icons.INSTANCE.getDefault());
            // The label goes through CatalogLoader.translate, so the text shown depends on the
            // loaded catalog.
            ComposeJava.Icon_ww6aTOc(close, CatalogLoader.translate("Stop"), null, ComposeJava.getOnSurfaceVariant_0d7_KjU(MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable)), composer, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
