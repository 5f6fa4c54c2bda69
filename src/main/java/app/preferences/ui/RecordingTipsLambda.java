/*
 * Renders the bold heading "Recording Tips", translated through CatalogLoader and colored with the
 * recording-tips color, as a stateless Compose body. One static INSTANCE is enough because the
 * class has no fields.
 */
package app.preferences.ui;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.font.FontWeight;

import app.i18n.CatalogLoader;
import app.theme.AppColors;

public final class RecordingTipsLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final RecordingTipsLambda INSTANCE = new RecordingTipsLambda();

    public RecordingTipsLambda() {
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // The text is emitted unless the low two bits of the changed mask equal 2 and the composer
        // reports that skipping is possible.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1758560292, intValue, -1, "com.exampleco.app.preferences.ui.ComposableSingletons$RecordingBottomSheetKt.lambda$1758560292.<anonymous> (RecordingBottomSheet.kt:1218)");
            }
            Object catalog = CatalogLoader.INSTANCE;
            // Only the text, color and bold weight are supplied. Every other Text parameter gets a
            // null or zero placeholder, and the mask arguments that follow cover the rest.
            compose.ComposeJava.Text__4IGK_g(CatalogLoader.INSTANCE.translate("Recording Tips"), null, AppColors.getRecordingTipsColor(), 0L, null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131034);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
