package app.theme;

import compose.ComposeJava;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.ui.unit.Dp;

// ─── Shapes ─────────────────────────────────────────────────────────────────

public abstract class AppShapes {
    /**
     * A single Dp radius is used for all four corners. Sizes step down through 28, 16, 12, 8 and 4
     * dp.
     */
    public static final RoundedCornerShape extraLarge = ComposeJava.RoundedCornerShape_0680j_4(28f);
    public static final RoundedCornerShape large = ComposeJava.RoundedCornerShape_0680j_4(16f);
    public static final RoundedCornerShape medium = ComposeJava.RoundedCornerShape_0680j_4(12f);
    public static final RoundedCornerShape small = ComposeJava.RoundedCornerShape_0680j_4(8f);
    public static final RoundedCornerShape extraSmall = ComposeJava.RoundedCornerShape_0680j_4(4f);

    /** The pill shape of the app's buttons: corners at 50 percent. */
    public static final RoundedCornerShape button = RoundedCornerShapeKt.RoundedCornerShape(50);

    /** The onboarding notice cards: the large corners their sibling cards use. */
    public static final RoundedCornerShape card = large;

    /**
     * small is the only shape that has a getter.
     */
    public static RoundedCornerShape getSmall() {
        return small;
    }
}
