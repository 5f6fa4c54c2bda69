/*
 * Chooses black or white for a given Compose color by comparing contrast ratios.
 */
package app.ui.contrast;

import compose.ComposeJava;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;
import androidx.core.graphics.ColorUtils;

public abstract class ContrastColorUtils {
    // Returns black or white, whichever contrasts more with the given color
    public static final long pickContrastingColor(long baseColor) {
        Color.Companion companion = Color.Companion;
        // baseColor is the background in both ratios. The comparison is strict, so a tie picks
        // white, and ColorUtils throws on a translucent background.
        return ColorUtils.calculateContrast(ComposeJava.toArgb_8_81llA(ComposeJava.getBlack_0d7_KjU()), ComposeJava.toArgb_8_81llA(baseColor)) > ColorUtils.calculateContrast(ComposeJava.toArgb_8_81llA(ComposeJava.getWhite_0d7_KjU()), ComposeJava.toArgb_8_81llA(baseColor)) ? ComposeJava.getBlack_0d7_KjU() : ComposeJava.getWhite_0d7_KjU();
    }
}
