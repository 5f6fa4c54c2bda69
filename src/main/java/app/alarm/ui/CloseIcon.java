/*
 * Draws the close icon with a translated "Close" description and the close tint. Its shared
 * instance is wrapped by AlarmEditorSheetComposables.closeIconLambda under the key traced here.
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

public final class CloseIcon implements Function2 {
    public static final CloseIcon INSTANCE = new CloseIcon();

    @Override
    public final Object invoke(Object obj, Object i) {
        return render((Composer) obj, ((Number) i).intValue());
    }

    private Unit render(Composer composer, int i) {
        // The body is skipped only when both hold: the low two flag bits equal 2 and the composer
        // is skipping. Otherwise it draws, wrapped in trace start and end calls when tracing is
        // on.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1678256396, i, -1, "com.samplevendor.app.alarm.ui.android.ComposableSingletons$AlarmEditorSheetKt.lambda$1678256396.<anonymous> (AlarmEditorSheet.kt:123)");
            }
            // It uses the same vector and tint as CancelIcon. Only the translated description
            // differs.
            ComposeJava.Icon_ww6aTOc(CloseKt.getClose(Icons.INSTANCE.getDefault()), CatalogLoader.translate("Close"), null, AppColors.getCloseTint(), composer, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
