/*
 * Draws a filled close icon tinted with the app icon color, and uses the translated "Close" text
 * as its description. One shared instance serves as a content lambda. The body skips when the
 * composer reports nothing to redo and records trace events only while tracing runs.
 */
package app.ui.soundscape;

import compose.ComposeJava;

import app.i18n.CatalogLoader;
import app.theme.AppColors;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Compose lambda drawing the close icon of the soundscape picker sheet.
 */
public final class CloseIcon implements Function2 {

    /**
     * The class keeps no fields, so this one shared instance can serve every call site.
     */
    public static final CloseIcon instance = new CloseIcon();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = ((Number) p2).intValue();
        int i = changed & 3;
        // Returns early only when the low flag bits equal 2 and the composer is skipping, which
        // leaves the earlier icon in place.
        if (i == 2) {
            if (composer.getSkipping()) {
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-834373011, changed, -1, "com.dalsatro.app.dalsatro.ui.music.ComposableSingletons$SoundscapePickerSheetKt.lambda$-834373011.<anonymous> (SoundscapePickerSheet.kt:614)");
        }
        // The icon vector comes from the filled material icon set.
        ImageVector close = CloseKt.getClose(Icons.Filled.INSTANCE);
        Object translations = CatalogLoader.INSTANCE;
        // The description is translated on each composition that reaches this line, so it follows
        // the current catalog. The modifier is null, so the icon keeps its default size.
        ComposeJava.Icon_ww6aTOc(close, CatalogLoader.translate("Close"), null, AppColors.getIconTint(), composer, 0, 4);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }
}
