/*
 * Stateless composable body that shows an unformatted resource string in bodySmall typography. The
 * text color is built from a fixed packed long instead of a theme color, and padding uses the
 * theme's medium padding and M spacing. ComposableSingletons wraps INSTANCE as statusLambda under
 * key -971636826, which matches the trace key used here.
 */
package app.onboarding;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import app.theme.AppDimens;

public final class ComposableSingletonStatusText implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final ComposableSingletonStatusText INSTANCE = new ComposableSingletonStatusText();

    @Override
    public Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        int changed2 = ((Number) changed).intValue();

        // The body runs unless the low two bits of changed equal 2 and the composer is skipping;
        // for example, 6 gives 2 and can skip, while 1 always runs.
        if ((changed2 & 3) != 2 || !composer2.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-971636826, changed2, -1, "com.dalsatro.app.features.onboarding.ComposableSingletons$OnboardingWizardScreenKt.lambda$-971636826.<anonymous> (OnboardingWizardScreen.kt:278)");
            }

            // Unlike the space text, this resource is looked up with no format arguments.
            String text = StringResources_androidKt.stringResource(2131952267, composer2, 0);
            TextStyle bodySmall = MaterialTheme.INSTANCE.getTypography(composer2, MaterialTheme.$stable).getBodySmall();
            // ComposableSingletonWaitingText uses the same packed value, so both texts share one
            // fixed color.
            long color = ColorKt.Color(4286931972L);
            compose.ComposeJava.Text__4IGK_g(
                text,
                compose.ComposeJava.padding_VpY3zN4(Modifier.Companion, AppDimens.getPaddingMedium(), AppDimens.getSpacingM()),
                color,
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
                384,
                0,
                65528
            );

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping leaves the earlier output in place without reading the resource again.
            composer2.skipToGroupEnd();
        }

        return kotlin.Unit.INSTANCE;
    }
}
