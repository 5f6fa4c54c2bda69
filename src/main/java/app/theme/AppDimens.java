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
        spacingXs = 4f;
        spacingS = 8f;
        spacingM = 12f;
        // sixteen and twenty are shared. As a result contentPaddingSmall equals paddingMedium at
        // 16 dp, and contentPadding equals paddingLarge at 20 dp.
        float sixteen = 16;
        paddingMedium = sixteen;
        float twenty = 20;
        paddingLarge = twenty;
        spacingXl = 24f;
        iconSize = 32f;
        buttonHeight = 48f;
        contentPadding = twenty;
        contentPaddingSmall = sixteen;
        cardWidth = 88f;
        logoSize = 64f;
        // Adds the raw floats: 64 + 24 = 88 dp, the same value as cardWidth. This must run after
        // logoSize and spacingXl are set.
        logoSizeWithSpacing = logoSize + spacingXl;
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
