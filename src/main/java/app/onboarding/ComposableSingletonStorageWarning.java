/*
 * Stateless composable body that shows a literal warning sentence in bodySmall typography, colored
 * with the onErrorContainer color of the current MaterialTheme color scheme. It uses the same
 * theme padding as the other singleton texts. ComposableSingletons wraps INSTANCE as storageLambda
 * under key 1930397061, which matches the trace key here. Changing the color scheme changes the
 * text color, because the color is read from the scheme on every run.
 */
package app.onboarding;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import app.theme.AppDimens;

public final class ComposableSingletonStorageWarning implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final ComposableSingletonStorageWarning INSTANCE = new ComposableSingletonStorageWarning();

    @Override
    public Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        int changed2 = ((Number) changed).intValue();

        // When the low two bits of changed are 2 and the composer is skipping, nothing below runs.
        if ((changed2 & 3) != 2 || !composer2.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1930397061, changed2, -1, "com.dalsatro.app.features.onboarding.ComposableSingletons$OnboardingWizardScreenKt.lambda$1930397061.<anonymous> (OnboardingWizardScreen.kt:303)");
            }

            TextStyle bodySmall = MaterialTheme.INSTANCE.getTypography(composer2, MaterialTheme.$stable).getBodySmall();
            // The color is read from the current color scheme, not fixed, so it follows theme
            // changes.
            long onErrorContainer_0d7_KjU = compose.ComposeJava.getOnErrorContainer_0d7_KjU(MaterialTheme.INSTANCE.getColorScheme(composer2, MaterialTheme.$stable));
            // The text is a literal, not a resource. The non-breaking space between 350 and MB
            // keeps the number and its unit on one line when the text wraps.
            compose.ComposeJava.Text__4IGK_g(
                "\u26a0\ufe0f Not enough storage space. Free up at least 350\u00a0MB and try again.",
                compose.ComposeJava.padding_VpY3zN4(Modifier.Companion, AppDimens.getPaddingMedium(), AppDimens.getSpacingM()),
                onErrorContainer_0d7_KjU,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                bodySmall,
                composer2,
                6,
                0,
                65528
            );

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // A skipped call keeps the warning already on screen.
            composer2.skipToGroupEnd();
        }

        return kotlin.Unit.INSTANCE;
    }
}
