/*
 * Compose content lambda that renders one FilterOption's text as a Text. The weight is bold or
 * normal, set by the flag fixed at construction. invoke follows the Compose calling convention: it
 * takes a Composer and a changed-bits int, skips when nothing changed, and otherwise draws between
 * optional trace events.
 */
package app.journey.ui;

import compose.ComposeJava;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.font.FontWeight;

import app.ui.model.FilterOption;

/** Composable content showing a duration option's text, bold when {@code bold} is set. */
public final class DurationLabelContent implements kotlin.jvm.functions.Function2 {
    /**
     * Supplies the string shown. Only its text field is read.
     */
    public final FilterOption label;
    /**
     * True selects FontWeight bold, false selects normal.
     */
    public final boolean bold;

    public DurationLabelContent(FilterOption label, boolean bold) {
        this.label = label;
        this.bold = bold;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        // Low bits equal to 2 mean no inputs changed. While the composer is also skipping, the
        // previous output is reused and nothing is drawn.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-852905514, intValue, -1, "com.dalsatro.app.journey.ui.android.DurationSelector.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PresetSelectorScreen.kt:278)");
            }
            // Only the text and the font weight are passed as real values. The trailing bitmask
            // tells Text which of the placeholder arguments to replace with its own defaults.
            ComposeJava.Text__4IGK_g(this.label.text, null, 0L, 0L, null, this.bold ? FontWeight.Companion.getBold() : FontWeight.Companion.getNormal(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131038);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
