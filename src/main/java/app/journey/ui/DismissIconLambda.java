/*
 * Stateless singleton Compose lambda: when the mask and composer do not allow skipping, it emits a
 * Material close icon with a localized content description and the app color, wrapped in optional
 * trace events.
 */
package app.journey.ui;

import compose.ComposeJava;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import app.i18n.CatalogLoader;
import app.theme.AppColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Composable lambda that draws the 16dp dismiss (close) icon.
public final class DismissIconLambda implements Function2 {
    /**
     * Shared instance; the class holds no fields, so one object can serve every caller.
     */
    public static final DismissIconLambda INSTANCE = new DismissIconLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // A mask whose low two bits are 2, such as 2 or 6, skips when the composer is skipping; 3
        // or 7 always draws.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(199911522, intValue, -1, "com.dalsatro.app.journey.ui.android.ComposableSingletons$DynamicPlayerScreenKt.lambda$199911522.<anonymous> (DynamicPlayerScreen.kt:1367)");
            }
            Object catalog = CatalogLoader.INSTANCE;
            // The content description is the result of CatalogLoader.t for the key Dismiss, and
            // the size is applied to a fresh Modifier.
            ComposeJava.Icon_ww6aTOc(CloseKt.getClose(Icons.INSTANCE.getDefault()), CatalogLoader.t("Dismiss"), ComposeJava.size_3ABfNKs(Modifier.Companion, 16f), AppColors.getColor(), composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
