/*
 * Composable body that draws a "Not now" label. The text comes from the translation catalogue, the
 * style from the theme's medium label typography, and the color from the muted app color.
 */
package app.journey.ui;

import compose.ComposeJava;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import app.i18n.CatalogLoader;
import app.theme.AppColors;

public final class NotNowLabelLambda
implements kotlin.jvm.functions.Function2 {
    public static final NotNowLabelLambda INSTANCE = new NotNowLabelLambda();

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
                ComposerKt.traceEventStart(-350041110, n, -1, "com.dalsatro.app.journey.ui.android.ComposableSingletons$SessionSummaryScreenKt.lambda$-350041110.<anonymous> (SessionSummaryScreen.kt:2021)");
            }
            final Object translations = CatalogLoader.INSTANCE;
            String label = CatalogLoader.t("Not now");
            // The typography is read from MaterialTheme through the composer, so the label follows
            // whichever theme wraps it.
            TextStyle textStyle = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getLabelMedium();
            long color = AppColors.getMutedColor();
            // Padding of 14 and 8 is added around the text, and the explicit muted color takes
            // precedence over any color in the style.
            ComposeJava.Text__4IGK_g(label, ComposeJava.padding_VpY3zN4(Modifier.Companion, 14f, 8f), color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 48, 0, 65528);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
