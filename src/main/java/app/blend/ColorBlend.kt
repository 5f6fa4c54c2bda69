package app.blend

import androidx.compose.ui.graphics.lerp
import app.theme.BrandPalette
import app.theme.packedColor

/**
 * Blends every colour of two palettes linearly, the fraction clamped to [0, 1]. isDayMode does not
 * blend: it is `from`'s below 0.5 and `to`'s from 0.5 on.
 */
fun lerpColors(from: BrandPalette, to: BrandPalette, fraction: Float): BrandPalette {
    val t = fraction.coerceIn(0f, 1f)
    fun mix(a: Long, b: Long) = lerp(packedColor(a), packedColor(b), t)
    return BrandPalette(
        mix(from.primary, to.primary), mix(from.accent, to.accent), mix(from.surface, to.surface),
        mix(from.surfaceVariant, to.surfaceVariant), mix(from.onAccent, to.onAccent),
        mix(from.onSurface, to.onSurface), mix(from.onSurfaceMedium, to.onSurfaceMedium),
        mix(from.onSurfaceDim, to.onSurfaceDim),
        if (t < 0.5f) from.isDayMode else to.isDayMode
    )
}
