/*
 * Draws a close icon, sized 18, tinted with AppColors.getIconTint and labelled with
 * CatalogLoader.t("Dismiss"). It is composable content with no captured state, and one shared
 * object is kept in the static field instance.
 */
package app.journey.ui;

import compose.ComposeJava;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.theme.AppColors;
import app.i18n.CatalogLoader;

public final class DismissIconContent implements Function2 {
    public static final DismissIconContent instance = new DismissIconContent();

    public DismissIconContent() {
    }

    @Override
    public Object invoke(final Object composer, final Object integer) {
        final int $changed = ((Number) integer).intValue();
        // The body runs unless the low two bits of the changed flags equal 2 and the composer
        // allows skipping. With flags 2 and skipping on, the group is skipped; with flags 3 the
        // icon is always drawn.
        if (($changed & 3) != 2 || !((Composer) composer).getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1226484316, $changed, -1, "com.example.app.journey.ui.android.ComposableSingletons$DynamicPlayerScreenKt.lambda$-1226484316.<anonymous> (DynamicPlayerScreen.kt:1303)");
            }
            ComposeJava.Icon_ww6aTOc(CloseKt.getClose(Icons.INSTANCE.getDefault()), CatalogLoader.t("Dismiss"), ComposeJava.size_3ABfNKs(Modifier.Companion, 18f), AppColors.getIconTint(), (Composer) composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            ((Composer) composer).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
