package app.theme;

import app.audio4.TextBuilders;

import androidx.compose.ui.graphics.Color;

import messenger.util.HashUtils;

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
     * Colors are compared with Color.equals_impl0, Compose's equality for the packed value. Two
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
        if (!Color.equals_impl0(primary, other.primary)) {
            return false;
        }
        if (!Color.equals_impl0(accent, other.accent)) {
            return false;
        }
        if (!Color.equals_impl0(surface, other.surface)) {
            return false;
        }
        if (!Color.equals_impl0(surfaceVariant, other.surfaceVariant)) {
            return false;
        }
        if (!Color.equals_impl0(onAccent, other.onAccent)) {
            return false;
        }
        if (!Color.equals_impl0(onSurface, other.onSurface)) {
            return false;
        }
        if (!Color.equals_impl0(onSurfaceMedium, other.onSurfaceMedium)) {
            return false;
        }
        if (!Color.equals_impl0(onSurfaceDim, other.onSurfaceDim)) {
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
        int hash = androidx.compose.foundation.text.selection.a_2.b(androidx.compose.foundation.text.selection.a_2.b(androidx.compose.foundation.text.selection.a_2.b(androidx.compose.foundation.text.selection.a_2.b(androidx.compose.foundation.text.selection.a_2.b(androidx.compose.foundation.text.selection.a_2.b(androidx.compose.foundation.text.selection.a_2.b(Color.hashCode_impl(primary)
                * 31, 31, accent), 31, surface), 31, surfaceVariant), 31, onAccent), 31, onSurface), 31,
                onSurfaceMedium), 31, onSurfaceDim);
        return Boolean.hashCode(isDayMode) + hash;
    }

    /**
     * Color.toString_impl prints each color in readable form instead of the raw long.
     */
    @Override
    public final String toString() {
        String primaryText = Color.toString_impl(primary);
        String accentText = Color.toString_impl(accent);
        String surfaceText = Color.toString_impl(surface);
        String surfaceVariantText = Color.toString_impl(surfaceVariant);
        String onAccentText = Color.toString_impl(onAccent);
        String onSurfaceText = Color.toString_impl(onSurface);
        String onSurfaceMediumText = Color.toString_impl(onSurfaceMedium);
        String onSurfaceDimText = Color.toString_impl(onSurfaceDim);
        // Labels and values alternate across these calls, and each call ends with the label for
        // the next value. Moving a field means moving its label as well.
        StringBuilder builder = androidx.compose.ui.text.font.a_2.p("BrandPalette(primary=", primaryText, ", accent=",
                accentText, ", surface=");
        HashUtils.appendAll(builder, surfaceText, ", surfaceVariant=", surfaceVariantText, ", onAccent=");
        HashUtils.appendAll(builder, onAccentText, ", onSurface=", onSurfaceText, ", onSurfaceMedium=");
        HashUtils.appendAll(builder, onSurfaceMediumText, ", onSurfaceDim=", onSurfaceDimText, ", isDayMode=");
        // isDayMode is appended last, followed by the closing parenthesis.
        return TextBuilders.finish(builder, isDayMode, ")");
    }
}
