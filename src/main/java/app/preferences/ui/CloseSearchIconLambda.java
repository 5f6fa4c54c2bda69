/*
 * Composable body that draws a close icon whose accessibility text is the translated "Close
 * search", tinted in the default app colour. It holds no state, so one shared INSTANCE is used for
 * every call.
 */
package app.preferences.ui;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.i18n.CatalogLoader;
import app.theme.AppColors;

public final class CloseSearchIconLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final CloseSearchIconLambda INSTANCE = new CloseSearchIconLambda();

    public CloseSearchIconLambda() {
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Skipping keeps the last output when nothing forced a recomposition and the composer
        // reports it may skip.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Tracing only runs while a trace is active, and the end call below is guarded the
            // same way so the two always pair up.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(431257807, intValue, -1, "com.dalsatro.app.preferences.ui.ComposableSingletons$MyContentScreenKt.lambda$431257807.<anonymous> (MyContentScreen.kt:508)");
            }
            ImageVector close = CloseKt.getClose(Icons.INSTANCE.getDefault());
            Object catalog = CatalogLoader.INSTANCE;
            // The translated text is passed as the icon's description, so changing the catalogue
            // entry changes what screen readers say.
            compose.ComposeJava.Icon_ww6aTOc(close, CatalogLoader.INSTANCE.translate("Close search"), null, AppColors.getDefaultColor(), composer, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
