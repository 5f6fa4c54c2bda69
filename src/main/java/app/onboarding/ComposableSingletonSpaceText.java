/*
 * Stateless composable body with no fields that shows a formatted resource string in bodySmall
 * typography and the hint color. It is padded with the theme's medium padding and M spacing.
 * ComposableSingletons wraps INSTANCE as spaceLambda under key 421296583, the same key this body
 * passes to traceEventStart. On each call the body either runs fully between trace start and end
 * or is skipped as a whole.
 */
package app.onboarding;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import app.theme.AppColors;
import app.theme.AppDimens;

public final class ComposableSingletonSpaceText implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final ComposableSingletonSpaceText INSTANCE = new ComposableSingletonSpaceText();

    @Override
    public Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        int changed2 = ((Number) changed).intValue();

        // The body runs unless the low two bits of changed equal 2 and the composer allows
        // skipping. For example, changed 2 while skipping goes to skipToGroupEnd, and changed 0
        // always runs.
        if ((changed2 & 3) != 2 || !composer2.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(421296583, changed2, -1, "com.dalsatro.app.features.onboarding.ComposableSingletons$OnboardingWizardScreenKt.lambda$421296583.<anonymous> (OnboardingWizardScreen.kt:246)");
            }

            // The string resource is formatted with one argument, the integer 155, boxed into the
            // varargs array.
            String text = StringResources_androidKt.stringResource(2131952268, new Object[]{Integer.valueOf(155)}, composer2, 0);
            TextStyle bodySmall = MaterialTheme.INSTANCE.getTypography(composer2, MaterialTheme.$stable).getBodySmall();
            long hintColor = AppColors.getHintColor();
            compose.ComposeJava.Text__4IGK_g(
                text,
                compose.ComposeJava.padding_VpY3zN4(Modifier.Companion, AppDimens.getPaddingMedium(), AppDimens.getSpacingM()),
                hintColor,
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
                0,
                0,
                65528
            );

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping keeps the previously emitted text and does not read resources or the theme
            // again.
            composer2.skipToGroupEnd();
        }

        return kotlin.Unit.INSTANCE;
    }
}
