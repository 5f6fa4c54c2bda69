/*
 * Draws the Resume control of the journey screen: the filled PlayArrow glyph at size 36f, tinted
 * with the app icon color and described by the translated text for "Resume".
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

public final class ResumeIconComposable implements kotlin.jvm.functions.Function2
{
    /**
     * Holds no state, so this shared instance is the one wrapped by the resumeIcon entry in
     * MyJourneyComposableSingletons.
     */
    public static final ResumeIconComposable INSTANCE = new ResumeIconComposable();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // When the low two bits of the int argument are 2 and the composer is skipping, the group
        // is skipped and the icon stays as drawn.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-575938553, intValue, -1, "com.dalsatro.app.fragments.ComposableSingletons$MyJourneyFragmentKt.lambda$-575938553.<anonymous> (MyJourneyFragment.kt:699)");
            }
            Object catalog = CatalogLoader.INSTANCE;
            // Uses the same glyph as play and start, so only the "Resume" description sets it
            // apart.
            ComposeJava.Icon_ww6aTOc(PlayArrowKt.getPlayArrow(Icons.INSTANCE.getDefault()), CatalogLoader.translate("Resume"), ComposeJava.size_3ABfNKs(Modifier.Companion, 36f), AppColors.getIconColor(), composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
