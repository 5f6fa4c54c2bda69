/*
 * Draws a captured string in bold monospace on top of the theme's bodyMedium style, inside padding
 * of 12 and 10 dp. The text is fixed when the instance is built, so a new string needs a new
 * instance. As with other composable lambdas, the body is skipped when the low change bits equal 2
 * and the composer permits skipping.
 */
package app.subscription.ui;

import compose.ComposeJava;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.GenericFontFamily;
import androidx.compose.ui.unit.Dp;

public final class RecoveryPeakTextContent implements kotlin.jvm.functions.Function2 {
    public final String text;

    public RecoveryPeakTextContent(String text) {
        this.text = text;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        if (((changed & 3) == 2) && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-525532015, changed, -1, "com.dalsatro.app.subscription.ui.RecoveryPeakDialog.<anonymous>.<anonymous>.<anonymous> (RecoverySaveDialogFragment.kt:133)");
            }
            // The typography is read from MaterialTheme on each run, so a theme change reaches
            // this text on the next recomposition.
            TextStyle bodyMedium = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getBodyMedium();
            GenericFontFamily monospace = FontFamily.Companion.getMonospace();
            FontWeight bold = FontWeight.Companion.getBold();
            // The padding values are passed as plain floats here, not computed from the theme.
            Modifier modifier = ComposeJava.padding_VpY3zN4(Modifier.Companion, 12f,
                    10f);
            // Bold and monospace are passed as separate arguments, so they take effect on top of
            // bodyMedium for this text.
            ComposeJava.Text__4IGK_g(text, modifier, 0L, 0L, null, bold, monospace, 0L, null, null, 0L, 0, false, 0, 0, null,
                    bodyMedium, composer, 196656, 0, 65436);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
