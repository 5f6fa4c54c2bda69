/*
 * Composable label for one duration choice: it turns a minute count into text and draws it in the
 * small label style, in a colour picked from the selected and highlighted flags. The three values
 * are fixed at construction, so a changed choice needs a new instance.
 */
package app.quickplay;

import compose.ComposeJava;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import app.theme.AppColors;

import java.util.List;

public final class DurationLabel implements kotlin.jvm.functions.Function2 {
    public final int minutes;
    public final boolean selected;
    public final boolean highlighted;

    public DurationLabel(int i, boolean z, boolean z2) {
        this.minutes = i;
        this.selected = z;
        this.highlighted = z2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        int $changed = ((Number) changedArg).intValue();
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-844452137, $changed, -1, "com.examplevendor.app.quickplay.QuickPlayScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (QuickPlayActivity.kt:2223)");
            }
            List options = DurationOptions.options;
            // Any minutes value of zero or below shows "Off". Positive counts get the
            // " min" suffix.
            String string = this.minutes <= 0 ? "Off" : this.minutes + " min";
            TextStyle labelSmall = MaterialTheme.INSTANCE.getTypography($composer, MaterialTheme.$stable).getLabelSmall();
            // Selected wins over highlighted. Both true gives the accent colour; selected false
            // and highlighted true gives foreground; both false gives muted.
            long color = this.selected ? AppColors.getAccent() : this.highlighted ? AppColors.getForeground() : AppColors.getMuted();
            // The text gets padding of 10 and 6 and takes its typography from the current
            // MaterialTheme, so it follows theme changes.
            ComposeJava.Text__4IGK_g(string, ComposeJava.padding_VpY3zN4(Modifier.Companion, 10f, 6f), color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelSmall, $composer, 48, 0, 65528);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
