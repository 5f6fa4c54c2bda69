/*
 * Draws the delete icon with a translated "Delete selected" description and the delete-selected
 * tint. Its shared instance is wrapped by AlarmScreenComposables.deleteSelectedLambda under the
 * negative key traced here.
 */
package app.alarm.ui;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.DeleteKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;
import app.i18n.CatalogLoader;
import app.theme.AppColors;
import compose.ComposeJava;
import kotlin.Unit;

public final class DeleteSelectedIcon implements Function2 {
    public static final DeleteSelectedIcon INSTANCE = new DeleteSelectedIcon();

    @Override
    public final Object invoke(Object obj, Object i) {
        return render((Composer) obj, ((Number) i).intValue());
    }

    private Unit render(Composer composer, int i) {
        // Skips drawing when the low two flag bits equal 2 and the composer is skipping. In any
        // other case the icon is drawn, with tracing around it if tracing is on.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-342275933, i, -1, "com.samplevendor.app.alarm.ui.android.ComposableSingletons$AlarmScreenKt.lambda$-342275933.<anonymous> (AlarmScreen.kt:88)");
            }
            // It shares the delete vector with DeleteAlarmIcon but uses its own tint and
            // description.
            ComposeJava.Icon_ww6aTOc(DeleteKt.getDelete(Icons.INSTANCE.getDefault()), CatalogLoader.translate("Delete selected"), null, AppColors.getDeleteSelectedTint(), composer, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
