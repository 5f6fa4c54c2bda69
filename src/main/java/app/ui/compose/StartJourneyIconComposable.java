/*
 * Draws the start button icon of the journey screen: the filled PlayArrow glyph at size 36f,
 * tinted with the app icon color and described by the translated text for "Start Journey".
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

public final class StartJourneyIconComposable implements kotlin.jvm.functions.Function2
{
    /**
     * Holds no state, so one instance suffices; MyJourneyComposableSingletons wraps it as
     * startJourneyIcon.
     */
    public static final StartJourneyIconComposable INSTANCE = new StartJourneyIconComposable();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Skips the icon when the low two bits of the int argument equal 2 and the composer
        // reports skipping.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(421440257, intValue, -1, "com.dalsatro.app.fragments.ComposableSingletons$MyJourneyFragmentKt.lambda$421440257.<anonymous> (MyJourneyFragment.kt:614)");
            }
            Object catalog = CatalogLoader.INSTANCE;
            // The description is translated on each non-skipped composition, so it follows the
            // current catalog.
            ComposeJava.Icon_ww6aTOc(PlayArrowKt.getPlayArrow(Icons.INSTANCE.getDefault()), CatalogLoader.translate("Start Journey"), ComposeJava.size_3ABfNKs(Modifier.Companion, 36f), AppColors.getIconColor(), composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
