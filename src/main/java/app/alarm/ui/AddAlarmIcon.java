/*
 * Draws the add icon with a translated "Add Alarm" description. It is a composable body that takes
 * a Composer and a change-flag int. Its single shared instance is wrapped by
 * AlarmScreenComposables.addAlarmLambda under the same key that is passed to traceEventStart here.
 */
package app.alarm.ui;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.AddKt;
import compose.ComposeJava;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;
import app.i18n.CatalogLoader;
import kotlin.Unit;

public final class AddAlarmIcon implements Function2 {
    public static final AddAlarmIcon INSTANCE = new AddAlarmIcon();

    @Override
    public final Object invoke(Object obj, Object i) {
        // The flag arrives boxed as any Number and is narrowed to int before rendering.
        return render((Composer) obj, ((Number) i).intValue());
    }

    private Unit render(Composer composer, int i) {
        // When the low two flag bits equal 2 and the composer reports skipping, nothing is drawn
        // again. The composer jumps past this group and keeps the earlier output.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(657805260, i, -1, "com.samplevendor.app.alarm.ui.android.ComposableSingletons$AlarmScreenKt.lambda$657805260.<anonymous> (AlarmScreen.kt:118)");
            }
            // No theme tint is passed here: the tint is 0L with a final flag of 12. The other
            // icons in this package pass an AppColors tint with 4.
            ComposeJava.Icon_ww6aTOc(AddKt.getAdd(Icons.INSTANCE.getDefault()), CatalogLoader.translate("Add Alarm"), null, 0L, composer, 0, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
