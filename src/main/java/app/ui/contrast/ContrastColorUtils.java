package app.ui.contrast;

import compose.ComposeJava;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

public abstract class ContrastColorUtils {
    // Returns black or white, whichever contrasts more with the given color
    public static final long pickContrastingColor(long baseColor) {
        Color.Companion companion = Color.Companion;
        // Black is chosen only when its score is strictly greater, so equal scores give white.
        return S.a_2.b(ComposeJava.toArgb_8_81llA(companion.getBlack_0d7_KjU()), ComposeJava.toArgb_8_81llA(baseColor)) > S.a_2.b(ComposeJava.toArgb_8_81llA(companion.getWhite_0d7_KjU()), ComposeJava.toArgb_8_81llA(baseColor)) ? companion.getBlack_0d7_KjU() : companion.getWhite_0d7_KjU();
    }
}
