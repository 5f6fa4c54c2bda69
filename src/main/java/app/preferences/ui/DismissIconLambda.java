/*
 * Draws a small filled Close icon at size 14 with the dismiss color and the translated label
 * "Dismiss". The body is stateless, so the single static INSTANCE can be shared.
 */
package app.preferences.ui;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import app.i18n.CatalogLoader;
import app.theme.AppColors;

public final class DismissIconLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final DismissIconLambda INSTANCE = new DismissIconLambda();

    public DismissIconLambda() {
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Recomposition is skipped only when both conditions hold: the changed mask's low two bits
        // equal 2, and composer.getSkipping() is true. Otherwise the icon is emitted.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            // Tracing is optional. The start and end calls share the same guard so they stay
            // balanced.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1362754637, intValue, -1, "com.exampleco.app.preferences.ui.ComposableSingletons$RecordingBottomSheetKt.lambda$1362754637.<anonymous> (RecordingBottomSheet.kt:1141)");
            }
            Object catalog = CatalogLoader.INSTANCE;
            // This uses the same Close vector as the trim editor icon, but it is smaller and
            // tinted with AppColors.getDismissIconColor. The label "Dismiss" passes through
            // CatalogLoader.translate.
            compose.ComposeJava.Icon_ww6aTOc(CloseKt.getClose(Icons.Filled.INSTANCE), CatalogLoader.INSTANCE.translate("Dismiss"), compose.ComposeJava.size_3ABfNKs(Modifier.Companion, 14f), AppColors.getDismissIconColor(), composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
