package app.theme;

import androidx.compose.ui.graphics.Color;

/**
 * Brand color set; colors are packed Compose {@link Color} values.
 *
 * primary: primary brand color.
 * accent: secondary/accent brand color.
 * surface: surface color.
 * surfaceVariant: alternate surface color.
 * onAccent: content color on accent.
 * onSurface: content color on surface.
 * onSurfaceMedium: medium-emphasis content color on surface.
 * onSurfaceDim: low-emphasis content color on surface.
 * isDayMode: true if this is the day mode color set.
 */
public final class BrandPalette {
    public final long primary;
    public final long accent;
    public final long surface;
    public final long surfaceVariant;
    public final long onAccent;
    public final long onSurface;
    public final long onSurfaceMedium;
    public final long onSurfaceDim;
    public final boolean isDayMode;

    /**
     * Each color is a packed Compose Color long and is kept unchanged. isDayMode is stored
     * separately and is not derived from the colors.
     */
    public BrandPalette(long primary, long accent, long surface, long surfaceVariant, long onAccent, long onSurface,
            long onSurfaceMedium, long onSurfaceDim, boolean isDayMode) {
        this.primary = primary;
        this.accent = accent;
        this.surface = surface;
        this.surfaceVariant = surfaceVariant;
        this.onAccent = onAccent;
        this.onSurface = onSurface;
        this.onSurfaceMedium = onSurfaceMedium;
        this.onSurfaceDim = onSurfaceDim;
        this.isDayMode = isDayMode;
    }

    /**
     * Colors are compared by their packed values, which is Compose's equality for Color. Two
     * sets with identical colors are still unequal when isDayMode differs.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BrandPalette)) {
            return false;
        }
        BrandPalette other = (BrandPalette) o;
        if (primary != other.primary) {
            return false;
        }
        if (accent != other.accent) {
            return false;
        }
        if (surface != other.surface) {
            return false;
        }
        if (surfaceVariant != other.surfaceVariant) {
            return false;
        }
        if (onAccent != other.onAccent) {
            return false;
        }
        if (onSurface != other.onSurface) {
            return false;
        }
        if (onSurfaceMedium != other.onSurfaceMedium) {
            return false;
        }
        if (onSurfaceDim != other.onSurfaceDim) {
            return false;
        }
        return isDayMode == other.isDayMode;
    }

    /**
     * Folds the eight colors in field order with multiplier 31, then adds isDayMode last. Keep the
     * fields the same as in equals so that equal palettes hash alike.
     */
    @Override
    public final int hashCode() {
        int hash = androidx.compose.foundation.text.selection.a_2.b(androidx.compose.foundation.text.selection.a_2.b(androidx.compose.foundation.text.selection.a_2.b(androidx.compose.foundation.text.selection.a_2.b(androidx.compose.foundation.text.selection.a_2.b(androidx.compose.foundation.text.selection.a_2.b(androidx.compose.foundation.text.selection.a_2.b(Long.hashCode(primary)
                * 31, 31, accent), 31, surface), 31, surfaceVariant), 31, onAccent), 31, onSurface), 31,
                onSurfaceMedium), 31, onSurfaceDim);
        return Boolean.hashCode(isDayMode) + hash;
    }

    /**
     * colorText prints each color in readable form, as Compose prints a Color, instead of the raw long.
     */
    @Override
    public final String toString() {
        String primaryText = BrandPalettesKt.colorText(primary);
        String accentText = BrandPalettesKt.colorText(accent);
        String surfaceText = BrandPalettesKt.colorText(surface);
        String surfaceVariantText = BrandPalettesKt.colorText(surfaceVariant);
        String onAccentText = BrandPalettesKt.colorText(onAccent);
        String onSurfaceText = BrandPalettesKt.colorText(onSurface);
        String onSurfaceMediumText = BrandPalettesKt.colorText(onSurfaceMedium);
        String onSurfaceDimText = BrandPalettesKt.colorText(onSurfaceDim);
        // Labels and values alternate across these calls, and each call ends with the label for
        // the next value. Moving a field means moving its label as well.
        StringBuilder builder = androidx.compose.ui.text.font.a_2.p("BrandPalette(primary=", primaryText, ", accent=",
                accentText, ", surface=");
        builder.append(surfaceText).append(", surfaceVariant=").append(surfaceVariantText).append(", onAccent=");
        builder.append(onAccentText).append(", onSurface=").append(onSurfaceText).append(", onSurfaceMedium=");
        builder.append(onSurfaceMediumText).append(", onSurfaceDim=").append(onSurfaceDimText).append(", isDayMode=");
        // isDayMode is appended last, followed by the closing parenthesis.
        return builder.append(isDayMode).append(")").toString();
    }
}
