/*
 * Composable body that draws a semi-bold label in the accent color, with its text from the
 * translation catalogue and the theme's medium label style. It differs from the "Not now" label
 * only in color and weight.
 */
package app.journey.ui;

import compose.ComposeJava;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;

import app.i18n.CatalogLoader;
import app.theme.AppColors;

public final class UseNextTimeLabelLambda
implements kotlin.jvm.functions.Function2 {
    public static final UseNextTimeLabelLambda INSTANCE = new UseNextTimeLabelLambda();

    @Override
    public final Object invoke(Object object, Object object2) {
        int n = ((Number)object2).intValue();
        Composer composer = (Composer)object;
        // When the low two bits of the flags equal 2 and the composer allows skipping, the group
        // is skipped. Otherwise the label is drawn.
        if ((n & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(261864883, n, -1, "com.dalsatro.app.journey.ui.android.ComposableSingletons$SessionSummaryScreenKt.lambda$261864883.<anonymous> (SessionSummaryScreen.kt:2008)");
            }
            final Object translations = CatalogLoader.INSTANCE;
            String label = CatalogLoader.t("\u2713 Use next time");
            TextStyle textStyle = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getLabelMedium();
            long color = AppColors.getAccentColor();
            // The weight is passed separately, so it overrides the weight in labelMedium while the
            // style keeps its other settings.
            FontWeight semiBold = FontWeight.Companion.getSemiBold();
            ComposeJava.Text__4IGK_g(label, ComposeJava.padding_VpY3zN4(Modifier.Companion, 14f, 8f), color, 0L, null, semiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 196656, 0, 65496);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
