/*
 * Draws the close icon with a translated "Cancel" description and the close tint from AppColors.
 * Its shared instance is wrapped by AlarmScreenComposables.cancelLambda under the key traced here.
 */
package app.alarm.ui;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;
import app.i18n.CatalogLoader;
import app.theme.AppColors;
import compose.ComposeJava;
import kotlin.Unit;

public final class CancelIcon implements Function2 {
    public static final CancelIcon INSTANCE = new CancelIcon();

    @Override
    public final Object invoke(Object obj, Object i) {
        return render((Composer) obj, ((Number) i).intValue());
    }

    private Unit render(Composer composer, int i) {
        // With the low two flag bits at 2 and a skipping composer, the icon is not drawn again and
        // the composer moves to the end of the group.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(92224716, i, -1, "com.samplevendor.app.alarm.ui.android.ComposableSingletons$AlarmScreenKt.lambda$92224716.<anonymous> (AlarmScreen.kt:95)");
            }
            // Unlike AddAlarmIcon, this passes a theme tint and 4 as the last flag, with the
            // modifier left null.
            ComposeJava.Icon_ww6aTOc(CloseKt.getClose(Icons.INSTANCE.getDefault()), CatalogLoader.translate("Cancel"), null, AppColors.getCloseTint(), composer, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
