/*
 * Draws the delete icon shown for a recording: 18 dp square, secondary-tinted and described as
 * "Delete recording" in the current language. ComposableLambdas3 wraps INSTANCE as
 * deleteIconLambda under the matching key -329711327.
 */
package app.preferences.ui;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.DeleteKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.unit.Dp;

import app.i18n.CatalogLoader;
import app.theme.AppColors;

public final class DeleteRecordingIcon implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final DeleteRecordingIcon INSTANCE = new DeleteRecordingIcon();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Reuses the previous output when changed has low bits 2 and the composer is skipping; the
        // body takes no inputs besides the composer, so redrawing would only repeat the same
        // result.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-329711327, changed, -1, "com.dalsatro.app.preferences.ui.ComposableSingletons$MyRecordingsScreenKt.lambda$-329711327.<anonymous> (MyRecordingsScreen.kt:561)");
            }
            // Icons.Default is the library's alias for the filled icon set.
            ImageVector delete = DeleteKt.getDelete(Icons.INSTANCE.getDefault());
            Object internal = CatalogLoader.INSTANCE;
            // Unlike the top-bar icons, this call passes a size modifier, so the icon is fixed at
            // 18 dp instead of Icon's default.
            compose.ComposeJava.Icon_ww6aTOc(
                    delete,
                    CatalogLoader.INSTANCE.translate("Delete recording"),
                    compose.ComposeJava.size_3ABfNKs(Modifier.Companion, 18f),
                    AppColors.getSecondaryTint(),
                    composer,
                    384,
                    0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
