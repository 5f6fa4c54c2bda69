/*
 * Compose content for one mood filter label. It draws the category's label in the small label
 * style. When selected, the label uses the selected colour and semi-bold weight; otherwise it uses
 * the muted colour and normal weight.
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
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Dp;
import app.backgroundmusic.Category;
import app.theme.AppColors;
import kotlin.Unit;

public final class MoodFilterLabel implements kotlin.jvm.functions.Function2 {

    public final Category category;

    public final boolean selected;

    public MoodFilterLabel(Category category, boolean selected) {
        this.category = category;
        this.selected = selected;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // When the low two bits equal 2 and the composer allows skipping, Compose keeps the
        // earlier output instead of drawing again.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Trace markers are emitted only while a composition trace is recording, and the start
            // and end calls must stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-54580587, changed, -1,
                        "com.dalsatro.app.dalsatro.ui.music.MoodFilterBar.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SoundscapePickerSheet.kt:533)");
            }
            String label = this.category.getLabel();
            TextStyle labelSmall = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getLabelSmall();
            boolean selected = this.selected;
            // Pads the text by 12 and 6.
            Modifier padding = ComposeJava.padding_VpY3zN4(Modifier.Companion, 12f, 6f);
            FontWeight.Companion companion = FontWeight.Companion;
            // Only the colour and the weight depend on selected; labelSmall supplies the rest of
            // the text style.
            ComposeJava.Text__4IGK_g(label, padding, selected ? AppColors.getSelectedColor() : AppColors.getMutedColor(), 0L, null, selected ? companion.getSemiBold() : companion.getNormal(), null, 0L, null, null, 0L, 0, false, 0, 0, null, labelSmall, composer, 48, 0, 65496);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
