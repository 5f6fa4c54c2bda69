/*
 * Stateless Compose content that draws a button-style label from a string resource. The label has
 * padding of 16 and 8 and is bold white. invoke skips when its inputs are unchanged and the
 * composer allows skipping. Otherwise it emits the label between optional trace start and end
 * events.
 */
package app.journey.ui;

import compose.ComposeJava;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.font.FontWeight;

import app.ui.icon.ProductIconKt;

/** Composable content drawing a padded, bold, white string label. */
public final class JourneyHomeHeaderContent implements kotlin.jvm.functions.Function2 {
    /**
     * Keeps no per-instance state, so this one shared instance serves every caller.
     */
    public static final JourneyHomeHeaderContent INSTANCE = new JourneyHomeHeaderContent();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        // A value of 2 in the low two bits means no inputs changed. Combined with getSkipping,
        // this reuses the previous output.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2114571805, intValue, -1, "com.dalsatro.app.journey.ui.android.ComposableSingletons$JourneyHomeScreenKt.lambda$2114571805.<anonymous> (JourneyHomeScreen.kt:1299)");
            }
            // Builds the padding on a fresh Modifier.Companion, so no caller-supplied modifier is
            // chained in.
            Modifier paddedModifier = ComposeJava.padding_VpY3zN4(Modifier.Companion, 16f, 8f);
            FontWeight bold = FontWeight.Companion.getBold();
            // Both colour arguments get white. The resource id and the two trailing ints pass
            // through unchanged to ButtonStringIconLabel.
            ProductIconKt.ButtonStringIconLabel(2131952070, paddedModifier, 0.0f, ComposeJava.getWhite_0d7_KjU(), ComposeJava.getWhite_0d7_KjU(), bold, composer, 224304, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
