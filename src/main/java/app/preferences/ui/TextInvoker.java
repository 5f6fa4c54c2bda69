/*
 * Draws the translated perspective label, bold in the selected color when selected and normal
 * weight in the unselected color otherwise. It is a composable body that Compose calls with a
 * composer and a changed mask, and it can skip itself when Compose allows.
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

public final class TextInvoker implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean selected;

    public TextInvoker(boolean selected) {
        this.selected = selected;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // When the low two bits of changed equal 2 and the composer reports it may skip, the body
        // is skipped and its group closed. For example, changed 6 gives 6 & 3 = 2.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Trace start and end are emitted only while a trace is running, and the two checks
            // stay paired around the drawing.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(125619763, changed, -1, "com.dalsatro.app.preferences.ui.PerspectiveSelector.<anonymous>.<anonymous> (RecordingBottomSheet.kt:1390)");
            }


            Object translations = CatalogLoader.INSTANCE;
            String label = "I am…";
            // The literal serves as the lookup key for translation, so editing its text changes
            // which translation is found.
            label = CatalogLoader.INSTANCE.translate(label);

            boolean isSelected = this.selected;
            // Color and weight both follow selected: true gives the selected color with bold, and
            // false gives the unselected color with normal weight.
            long textColor = AppColors.getSelectedColor();
            if (!isSelected) {
                textColor = AppColors.getUnselectedColor();
            }

            long color = textColor;

            long sp = TextUnitKt.getSp(14);

            FontWeight weightBold = FontWeight.Companion.getBold();
            if (!isSelected) {
                weightBold = FontWeight.Companion.getNormal();
            }

            // The label is padded by 16 and 8 on its two axes before it is drawn.
            Modifier modifier = compose.ComposeJava.padding_VpY3zN4(Modifier.Companion, 16f, 8f);
            compose.ComposeJava.Text__4IGK_g(label, modifier, color, sp, null, weightBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131024);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
