/*
 * Composable body for a help button icon. It takes the outlined help vector, reads its
 * accessibility text from an Android string resource instead of the translation catalogue used by
 * the other icons, and draws it in the default colour. Two trace sections nest here, and the inner
 * one wraps only the string lookup.
 */
package app.preferences.ui;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.HelpOutlineKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.res.StringResources_androidKt;

import app.theme.AppColors;

import com.dalsatro.app.R;

public final class HelpIconLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final HelpIconLambda INSTANCE = new HelpIconLambda();

    public HelpIconLambda() {
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Skips the whole body, including the resource lookup, when no recomposition is forced and
        // the composer may skip.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-882535187, intValue, -1, "com.dalsatro.app.preferences.ui.ComposableSingletons$MyContentScreenKt.lambda$-882535187.<anonymous> (MyContentScreen.kt:533)");
            }
            // The auto-mirrored vector flips in right-to-left layouts.
            ImageVector helpOutline = HelpOutlineKt.getHelpOutline(Icons.AutoMirrored.Filled.INSTANCE);
            // Accessibility label for the help action, traced as its own composable
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2082285679, 6, -1, "com.dalsatro.app.features.education.EducationContent.A11y.myContentHelp (EducationContent.kt:238)");
            }
            // The string is resolved through the composer, so it follows the current
            // configuration's locale.
            String stringResource = StringResources_androidKt.stringResource(R.string.my_content_help_action, composer, 0);
            // The inner section has to close here, before the icon call, so the outer section
            // opened at the top is still the last one to end.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            compose.ComposeJava.Icon_ww6aTOc(helpOutline, stringResource, null, AppColors.getDefaultColor(), composer, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
