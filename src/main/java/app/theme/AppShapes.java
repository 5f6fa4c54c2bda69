package app.theme;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.ui.unit.Dp;

// ─── Shapes ─────────────────────────────────────────────────────────────────

public abstract class AppShapes {
    /**
     * A single Dp radius is used for all four corners. Sizes step down through 28, 16, 12, 8 and 4
     * dp.
     */
    public static final RoundedCornerShape extraLarge = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(28));
    public static final RoundedCornerShape large = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(16));
    public static final RoundedCornerShape medium = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(12));
    public static final RoundedCornerShape small = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(8));
    public static final RoundedCornerShape extraSmall = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(4));

    static {
        RoundedCornerShapeKt.RoundedCornerShape(50);
    }

    /**
     * small is the only shape that has a getter.
     */
    public static RoundedCornerShape getSmall() {
        return small;
    }
}
