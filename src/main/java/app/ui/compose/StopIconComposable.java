/*
 * Draws the Stop control of the journey screen: the filled Stop glyph at size 32f in the accent
 * color, with the literal text "Stop" as its description.
 */
package app.ui.compose;

import compose.ComposeJava;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.StopKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import app.theme.AppColors;

public final class StopIconComposable implements kotlin.jvm.functions.Function2
{
    /**
     * Holds no state, so one shared instance is wrapped by the stopIcon entry in
     * MyJourneyComposableSingletons.
     */
    public static final StopIconComposable INSTANCE = new StopIconComposable();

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
                ComposerKt.traceEventStart(-562908507, intValue, -1, "com.dalsatro.app.fragments.ComposableSingletons$MyJourneyFragmentKt.lambda$-562908507.<anonymous> (MyJourneyFragment.kt:658)");
            }
            // Unlike the 36f icons, this one is 32f, uses the accent color and passes its
            // description straight through without CatalogLoader.translate.
            ComposeJava.Icon_ww6aTOc(StopKt.getStop(Icons.INSTANCE.getDefault()), "Stop", ComposeJava.size_3ABfNKs(Modifier.Companion, 32f), AppColors.getAccentColor(), composer, 432, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
