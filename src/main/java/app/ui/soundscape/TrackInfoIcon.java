/*
 * Draws a filled info icon sized to 20 by 20 dp and tinted with the app icon color, with the
 * translated "Track info" text as its description. It serves as a shared content lambda. The body
 * skips when the composer reports nothing to redo and records trace events only while tracing
 * runs.
 */
package app.ui.soundscape;

import compose.ComposeJava;

import app.i18n.CatalogLoader;
import app.theme.AppColors;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.InfoKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.unit.Dp;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Compose lambda drawing the 20dp track info icon of the soundscape picker sheet.
 */
public final class TrackInfoIcon implements Function2 {

    /**
     * The class keeps no state, so one shared instance serves every track row that shows this
     * icon.
     */
    public static final TrackInfoIcon instance = new TrackInfoIcon();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = ((Number) p2).intValue();
        int i = changed & 3;
        // Skips only when the low flag bits equal 2 and the composer allows it; every other
        // combination redraws the icon.
        if (i == 2) {
            if (composer.getSkipping()) {
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1632083417, changed, -1, "com.dalsatro.app.dalsatro.ui.music.ComposableSingletons$SoundscapePickerSheetKt.lambda$-1632083417.<anonymous> (SoundscapePickerSheet.kt:348)");
        }
        // This is the same vector as the journey info icon, but it is drawn smaller and with a
        // different description.
        ImageVector info = InfoKt.getInfo(Icons.Filled.INSTANCE);
        Object translations = CatalogLoader.INSTANCE;
        // Unlike the other icons, this one passes a size modifier of 20 dp on both axes. Its two
        // trailing ints therefore differ from the 0 and 4 used where the modifier is left null,
        // and they are passed exactly as given.
        ComposeJava.Icon_ww6aTOc(info, CatalogLoader.translate("Track info"), ComposeJava.size_3ABfNKs(Modifier.Companion, 20f), AppColors.getIconTint(), composer, 384, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }
}
