/*
 * Draws the Play control of the journey screen: the filled PlayArrow glyph at size 36f, tinted
 * with the app icon color and described by the translated text for "Play".
 */
package app.ui.compose;

import compose.ComposeJava;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.PlayArrowKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import app.i18n.CatalogLoader;
import app.theme.AppColors;

public final class PlayIconComposable implements kotlin.jvm.functions.Function2
{
    /**
     * Holds no state, so this one shared instance is what the playIcon entry in
     * MyJourneyComposableSingletons wraps.
     */
    public static final PlayIconComposable INSTANCE = new PlayIconComposable();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Skips redrawing when the low two bits of the int argument are 2 and the composer reports
        // skipping.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1498294601, intValue, -1, "com.dalsatro.app.fragments.ComposableSingletons$MyJourneyFragmentKt.lambda$1498294601.<anonymous> (MyJourneyFragment.kt:647)");
            }
            Object catalog = CatalogLoader.INSTANCE;
            // Same glyph as the resume and start icons; only the translated description tells them
            // apart for accessibility.
            ComposeJava.Icon_ww6aTOc(PlayArrowKt.getPlayArrow(Icons.INSTANCE.getDefault()), CatalogLoader.translate("Play"), ComposeJava.size_3ABfNKs(Modifier.Companion, 36f), AppColors.getIconColor(), composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
