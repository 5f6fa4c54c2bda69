/*
 * Composable body for one voice profile option's label. It shows the captured $voiceLabel text,
 * and $isSelected switches its colour to the selected colour and its weight to bold.
 */
package app.preferences.ui;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import app.theme.AppColors;

public final class VoiceProfileLabel implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean $isSelected;
    public final String $voiceLabel;

    public VoiceProfileLabel(boolean z, String str) {
        this.$isSelected = z;
        this.$voiceLabel = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // A pass with no forced recomposition and a composer that may skip keeps the last rendered
        // label.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-670898965, intValue, -1, "com.dalsatro.app.preferences.ui.VoiceProfileSelector.<anonymous>.<anonymous>.<anonymous> (RecordingBottomSheet.kt:1534)");
            }
            // With $isSelected true, the label uses AppColors.getSelectedColor() and bold weight;
            // with false, it uses the default colour and normal weight. Text stays 13 sp with 14
            // by 7 padding, slightly smaller than the perspective label's 14 sp and 16 by 8, and
            // the remaining options are passed as null, zero or false.
            compose.ComposeJava.Text__4IGK_g(this.$voiceLabel, compose.ComposeJava.padding_VpY3zN4(Modifier.Companion, 14f, 7f), this.$isSelected ? AppColors.getSelectedColor() : AppColors.getDefaultColor(), TextUnitKt.getSp(13), null, this.$isSelected ? FontWeight.Companion.getBold() : FontWeight.Companion.getNormal(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131024);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
