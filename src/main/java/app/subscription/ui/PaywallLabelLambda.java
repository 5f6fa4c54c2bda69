/*
 * Draws a small bold text label as a single composable lambda, using a string resource, the badge
 * text color from AppColors and the theme's labelSmall style. The shared instance is wrapped by
 * PaywallScreenComposables.paywallLabelLambda. invoke either skips when Compose allows it or draws
 * the text between optional trace calls.
 */
package app.subscription.ui;

import compose.ComposeJava;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.theme.AppColors;

public final class PaywallLabelLambda implements Function2<Object, Object, Object> {

    public static final PaywallLabelLambda instance = new PaywallLabelLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Skips only when the low two bits are exactly 2 and the composer is skipping; any other
        // flags value draws the label.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                // The trace key matches the key used for paywallLabelLambda in
                // PaywallScreenComposables.
                ComposerKt.traceEventStart(1174602732, intValue, -1, "com.dalsatro.app.subscription.ui.ComposableSingletons$PaywallScreenKt.lambda$1174602732.<anonymous> (PaywallScreen.kt:737)");
            }
            String stringResource = StringResources_androidKt.stringResource(2131952312, composer, 0);
            long color = AppColors.getBadgeText();
            // Padding of 8 horizontally and 2 vertically surrounds the text. The typography is
            // read from MaterialTheme with the current composer, so the label follows the active
            // theme.
            ComposeJava.Text__4IGK_g(stringResource, ComposeJava.padding_VpY3zN4(Modifier.Companion, 8.0f, 2.0f), color, 0L, null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getLabelSmall(), composer, 196656, 0, 65496);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
