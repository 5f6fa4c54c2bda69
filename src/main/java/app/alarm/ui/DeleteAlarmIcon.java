/*
 * Draws the delete icon with a translated "Delete alarm" description and the delete tint from
 * AppColors. Its shared instance is wrapped by AlarmScreenComposables.deleteAlarmLambda under the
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

public final class DeleteAlarmIcon implements Function2 {
    public static final DeleteAlarmIcon INSTANCE = new DeleteAlarmIcon();

    @Override
    public final Object invoke(Object obj, Object i) {
        return render((Composer) obj, ((Number) i).intValue());
    }

    private Unit render(Composer composer, int i) {
        // When the low two flag bits equal 2 and the composer is skipping, drawing is skipped and
        // the composer jumps to the end of the group. Any other flags draw the icon.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1492542256, i, -1, "com.samplevendor.app.alarm.ui.android.ComposableSingletons$AlarmScreenKt.lambda$-1492542256.<anonymous> (AlarmScreen.kt:392)");
            }
            // The modifier is left null and the final flag is 4, as for the other tinted icons.
            ComposeJava.Icon_ww6aTOc(DeleteKt.getDelete(Icons.INSTANCE.getDefault()), CatalogLoader.translate("Delete alarm"), null, AppColors.getDeleteTint(), composer, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
