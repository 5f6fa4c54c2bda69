/*
 * Draws the help-outline icon in the standard icon color, with its accessibility description read
 * from an Android string resource. The resource lookup is traced as a nested group inside the
 * icon's own trace group. The start and end calls must therefore stay paired and in this order.
 */
package app.ui.wizard;

import compose.ComposeJava;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.HelpOutlineKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.res.StringResources_androidKt;

import app.theme.AppColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HelpIconComposable implements Function2 {
    public static final HelpIconComposable INSTANCE = new HelpIconComposable();

    public HelpIconComposable() {
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Low two bits equal to 2, together with a skipping composer, mean nothing changed, so the
        // earlier output is kept.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-445885863, changed, -1, "com.dalsatro.app.dalsatro.ui.wizard.ComposableSingletons$JourneyCreationWizardScreenKt.lambda$-445885863.<anonymous> (JourneyCreationWizardScreen.kt:158)");
            }
            ImageVector helpOutline = HelpOutlineKt.getHelpOutline(Icons.AutoMirrored.Filled.INSTANCE);
            // Help text lookup, traced as its own group.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-677404791, 6, -1, "com.dalsatro.app.features.education.EducationContent.A11y.wizardHelp (EducationContent.kt:235)");
            }
            // Unlike the back and close icons, the description comes from an Android resource
            // rather than the translation catalog, so it follows the resources chosen for the
            // current configuration.
            String string = StringResources_androidKt.stringResource(2131951926, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                // This closes the inner group before the icon is emitted; closing it later would
                // leave the icon call nested under the lookup's trace.
                ComposerKt.traceEventEnd();
            }
            // The modifier is null, so the icon keeps its default size, like the back arrow.
            ComposeJava.Icon_ww6aTOc(helpOutline, string, null, AppColors.getIconColor(), composer, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
