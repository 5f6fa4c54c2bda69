/*
 * Compose content for a mood tag. It draws the category's label in the small label style and the
 * muted colour, with tighter padding than the filter label and no selection state.
 */
package app.ui.soundscape;

import compose.ComposeJava;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Dp;
import app.backgroundmusic.Category;
import app.theme.AppColors;
import kotlin.Unit;

public final class MoodTagLabel implements kotlin.jvm.functions.Function2 {

    public final Category category;

    public MoodTagLabel(Category category) {
        this.category = category;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // When the low two bits equal 2 and the composer is skipping, the earlier output is kept
        // and nothing is redrawn.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Tracing brackets the drawing only while a trace is active; the start and end calls
            // stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-118129793, changed, -1,
                        "com.dalsatro.app.dalsatro.ui.music.MoodTagRow.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SoundscapePickerSheet.kt:559)");
            }
            String label = this.category.getLabel();
            TextStyle labelSmall = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getLabelSmall();
            // Pads by 6 and 2, half or less of MoodFilterLabel's 12 and 6.
            Modifier padding = ComposeJava.padding_VpY3zN4(Modifier.Companion, 6f, 2f);
            // The colour is always muted, and no font weight is passed, so the weight from
            // labelSmall applies.
            ComposeJava.Text__4IGK_g(label, padding, AppColors.getMutedColor(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelSmall, composer, 48, 0, 65528);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
