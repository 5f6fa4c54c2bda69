/*
 * Renders the filled Delete icon at size 28 in the delete icon color, described by the translated
 * phrase "Delete recording". It holds no fields, so the static INSTANCE is all any caller needs.
 */
package app.preferences.ui;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.DeleteKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import app.i18n.CatalogLoader;
import app.theme.AppColors;

public final class DeleteIconLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final DeleteIconLambda INSTANCE = new DeleteIconLambda();

    public DeleteIconLambda() {
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // The icon is redrawn unless the changed mask's low two bits are 2 and the composer allows
        // skipping. In that case skipToGroupEnd steps over the whole body.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            // The begin and end trace events sit under identical checks, so they always come in
            // matched pairs.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(884749003, intValue, -1, "com.exampleco.app.preferences.ui.ComposableSingletons$RecordingBottomSheetKt.lambda$884749003.<anonymous> (RecordingBottomSheet.kt:1030)");
            }
            Object catalog = CatalogLoader.INSTANCE;
            // The description string is translated on every composition. The color comes from
            // AppColors.getDeleteIconColor rather than from the theme default.
            compose.ComposeJava.Icon_ww6aTOc(DeleteKt.getDelete(Icons.Filled.INSTANCE), CatalogLoader.INSTANCE.translate("Delete recording"), compose.ComposeJava.size_3ABfNKs(Modifier.Companion, 28f), AppColors.getDeleteIconColor(), composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
