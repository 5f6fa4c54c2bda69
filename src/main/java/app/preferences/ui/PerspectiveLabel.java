/*
 * Composable body for a perspective option label. It always shows the translated text "You are…",
 * and only its look depends on $isSelected, which switches the colour to the selected colour and
 * the weight to bold.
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

import app.i18n.CatalogLoader;
import app.theme.AppColors;

public final class PerspectiveLabel implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean $isSelected;

    public PerspectiveLabel(boolean z) {
        this.$isSelected = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // When no recomposition is forced and the composer may skip, the text from the last pass
        // stays as it is.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-641119972, intValue, -1, "com.dalsatro.app.preferences.ui.PerspectiveSelector.<anonymous>.<anonymous> (RecordingBottomSheet.kt:1413)");
            }
            Object catalog = CatalogLoader.INSTANCE;
            // With $isSelected true, the text uses AppColors.getSelectedColor() and bold weight;
            // with false, it uses the default colour and normal weight. Size stays 14 sp and
            // padding 16 by 8 either way, and the unused optional parameters are passed as null,
            // zero or false.
            compose.ComposeJava.Text__4IGK_g(CatalogLoader.INSTANCE.translate("You are…"), compose.ComposeJava.padding_VpY3zN4(Modifier.Companion, 16f, 8f), this.$isSelected ? AppColors.getSelectedColor() : AppColors.getDefaultColor(), TextUnitKt.getSp(14), null, this.$isSelected ? FontWeight.Companion.getBold() : FontWeight.Companion.getNormal(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131024);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
