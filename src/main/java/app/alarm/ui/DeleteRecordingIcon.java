/*
 * Draws a small delete icon with a translated "Delete recording" description and the delete tint.
 * Its shared instance is wrapped by AlarmEditorSheetComposables.deleteRecordingIconLambda under
 * the key traced here.
 */
package app.alarm.ui;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.DeleteKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import kotlin.jvm.functions.Function2;
import app.i18n.CatalogLoader;
import app.theme.AppColors;
import compose.ComposeJava;
import kotlin.Unit;

public final class DeleteRecordingIcon implements Function2 {
    public static final DeleteRecordingIcon INSTANCE = new DeleteRecordingIcon();

    @Override
    public final Object invoke(Object obj, Object i) {
        return render((Composer) obj, ((Number) i).intValue());
    }

    private Unit render(Composer composer, int i) {
        // The icon is not drawn again when the low two flag bits equal 2 and the composer is
        // skipping. The composer then moves past the group.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1120968372, i, -1, "com.samplevendor.app.alarm.ui.android.ComposableSingletons$AlarmEditorSheetKt.lambda$1120968372.<anonymous> (AlarmEditorSheet.kt:657)");
            }
            // The size 18 is applied through a modifier from ComposeJava.size_3ABfNKs, so a
            // non-null modifier is passed. The last two flags are then 384 and 0 instead of the 0
            // and 4 used by the unsized icons.
            ComposeJava.Icon_ww6aTOc(DeleteKt.getDelete(Icons.INSTANCE.getDefault()), CatalogLoader.translate("Delete recording"), ComposeJava.size_3ABfNKs(Modifier.Companion, 18f), AppColors.getDeleteTint(), composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
