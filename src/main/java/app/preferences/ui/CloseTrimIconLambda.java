/*
 * Draws the filled Close icon at size 18, tinted with the close-trim color, with a translated
 * content description, as a Compose body that keeps no state. Because it has no fields, the static
 * INSTANCE can serve every call.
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

public final class CloseTrimIconLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final CloseTrimIconLambda INSTANCE = new CloseTrimIconLambda();

    public CloseTrimIconLambda() {
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // The body is skipped only when the low two bits of the changed mask equal 2 and the
        // composer also reports that skipping is allowed. In any other case the icon is emitted
        // again.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            // Trace start and end are both guarded by the same isTraceInProgress check, so an end
            // event is only written when a start was.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(488642584, intValue, -1, "com.exampleco.app.preferences.ui.ComposableSingletons$TrimEditorComposableKt.lambda$488642584.<anonymous> (TrimEditorComposable.kt:119)");
            }
            Object catalog = CatalogLoader.INSTANCE;
            // The content description is looked up through CatalogLoader.translate on each
            // composition, keyed by the phrase "Close trim editor". The icon size is set through
            // the size modifier rather than the icon's own defaults.
            compose.ComposeJava.Icon_ww6aTOc(CloseKt.getClose(Icons.Filled.INSTANCE), CatalogLoader.INSTANCE.translate("Close trim editor"), compose.ComposeJava.size_3ABfNKs(Modifier.Companion, 18f), AppColors.getCloseTrimIconColor(), composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
