package app.theme;

import androidx.compose.ui.unit.Dp;

// ─── Spacing & Sizing Tokens ────────────────────────────────────────────────

public abstract class AppDimens {
    /**
     * Every field holds a Dp as its raw float.
     */
    public static final float spacingXs;
    public static final float spacingS;
    public static final float spacingM;
    public static final float paddingMedium;
    public static final float paddingLarge;
    public static final float spacingXl;
    public static final float iconSize;
    public static final float buttonHeight;
    public static final float contentPadding;
    public static final float contentPaddingSmall;
    public static final float cardWidth;
    public static final float logoSize;
    public static final float logoSizeWithSpacing;

    static {
        Dp.constructor_impl(2);
        spacingXs = Dp.constructor_impl(4);
        spacingS = Dp.constructor_impl(8);
        spacingM = Dp.constructor_impl(12);
        // sixteen and twenty are shared. As a result contentPaddingSmall equals paddingMedium at
        // 16 dp, and contentPadding equals paddingLarge at 20 dp.
        float sixteen = 16;
        paddingMedium = Dp.constructor_impl(sixteen);
        float twenty = 20;
        paddingLarge = Dp.constructor_impl(twenty);
        spacingXl = Dp.constructor_impl(24);
        iconSize = Dp.constructor_impl(32);
        buttonHeight = Dp.constructor_impl(48);
        contentPadding = Dp.constructor_impl(twenty);
        contentPaddingSmall = Dp.constructor_impl(sixteen);
        cardWidth = Dp.constructor_impl(88);
        logoSize = Dp.constructor_impl(64);
        // Adds the raw floats: 64 + 24 = 88 dp, the same value as cardWidth. This must run after
        // logoSize and spacingXl are set.
        logoSizeWithSpacing = Dp.constructor_impl(logoSize + spacingXl);
    }

    public static float getPaddingLarge() {
        return paddingLarge;
    }

    public static float getPaddingMedium() {
        return paddingMedium;
    }

    public static float getSpacingM() {
        return spacingM;
    }

    public static float getSpacingS() {
        return spacingS;
    }
}
