/*
 * Singleton composable block that draws a filled microphone icon at size 32, tinted by
 * AppColors.getIconTint(), with the text CatalogLoader.t returns for "Record". It follows the
 * usual Compose skip check and wraps the drawing in trace events only while tracing is on.
 */
package app.journey.ui;

import compose.ComposeJava;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.MicKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.i18n.CatalogLoader;
import app.theme.AppColors;

public final class RecordMicIconLambda implements Function2 {
    public static final RecordMicIconLambda INSTANCE = new RecordMicIconLambda();

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer $composer = (Composer) arg1;
        int $changed = ((Number) arg2).intValue();
        // Skips only when the low two bits of $changed equal 2 and the composer is skipping: 2 or
        // 6 gives 2 and may skip, while 0 or 1 always draws.
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1142581857, $changed, -1, "com.dalsatro.app.journey.ui.android.ComposableSingletons$JourneyHomeScreenKt.lambda$-1142581857.<anonymous> (JourneyHomeScreen.kt:1012)");
            }
            ImageVector mic = MicKt.getMic(Icons.INSTANCE.getDefault());
            Object translations = CatalogLoader.INSTANCE;
            ComposeJava.Icon_ww6aTOc(mic, CatalogLoader.t("Record"), ComposeJava.size_3ABfNKs(Modifier.Companion, 32f), AppColors.getIconTint(), $composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Moves past this group without drawing, so what was drawn before is kept.
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
