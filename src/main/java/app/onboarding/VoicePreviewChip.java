/*
 * Composable chip label that draws its text in semi-bold labelMedium with literal padding of 14f
 * and 8f. It picks the text color from the selection state captured at construction. Unlike the
 * singleton text bodies, each instance holds its own text, color and selected flag in final
 * fields, so showing different values needs a new instance.
 */
package app.onboarding;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Dp;
import app.theme.AppColors;

/**
 * Chip label content. The text uses the chip's own color when selected and
 * AppColors.getChipUnselected() otherwise.
 */
public final class VoicePreviewChip implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean selected;
    public final long color;
    public final String text;

    public VoicePreviewChip(long color, String text, boolean selected) {
        this.selected = selected;
        this.color = color;
        this.text = text;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        int changed2 = ((Number) changed).intValue();

        // The body is skipped only when the low two bits of changed are 2 and the composer is
        // skipping; otherwise the label is drawn again.
        if ((changed2 & 3) != 2 || !composer2.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1661560598, changed2, -1, "com.dalsatro.app.features.onboarding.VoicePreviewChip.<anonymous> (OnboardingWizardScreen.kt:1622)");
            }
            // These literal values are used instead of the AppDimens values that the singleton
            // texts use.
            Modifier padding = compose.ComposeJava.padding_VpY3zN4(Modifier.Companion, 14f, 8f);
            TextStyle labelMedium = MaterialTheme.INSTANCE.getTypography(composer2, MaterialTheme.$stable).getLabelMedium();
            FontWeight semiBold = FontWeight.Companion.getSemiBold();
            // For example, selected true draws in color, while false ignores color and uses
            // AppColors.getChipUnselected().
            long textColor = selected ? color : AppColors.getChipUnselected();
            // semiBold is passed in the sixth argument position; the other optional positions stay
            // at 0, 0L, false or null.
            compose.ComposeJava.Text__4IGK_g(text, padding, textColor, 0L, null, semiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelMedium, composer2, 196656, 0, 65496);

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // A skipped call keeps the label as last drawn.
            composer2.skipToGroupEnd();
        }

        return kotlin.Unit.INSTANCE;
    }
}
