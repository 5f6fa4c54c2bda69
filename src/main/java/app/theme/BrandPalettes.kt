package app.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.graphics.Color

/** A BrandPalette from Compose colours, packed as the class stores them. */
fun BrandPalette(
    primary: Color, accent: Color, surface: Color, surfaceVariant: Color, onAccent: Color, onSurface: Color,
    onSurfaceMedium: Color, onSurfaceDim: Color, isDayMode: Boolean
): BrandPalette = BrandPalette(
    primary.value.toLong(), accent.value.toLong(), surface.value.toLong(), surfaceVariant.value.toLong(),
    onAccent.value.toLong(), onSurface.value.toLong(), onSurfaceMedium.value.toLong(), onSurfaceDim.value.toLong(),
    isDayMode
)

/** The palette that DalsatroTheme provides to its content. */
@Suppress("UNCHECKED_CAST")
val LocalBrandPalette: ProvidableCompositionLocal<BrandPalette>
    get() = BrandPaletteLocals.LocalBrandPalette as ProvidableCompositionLocal<BrandPalette>

/** The night palette, used where no theme provides one. */
val NightPalette: BrandPalette
    get() = BrandPalette(
        AppColors.NightText, AppColors.NightPrimary, AppColors.NightBackground, AppColors.NightSecondaryBackground,
        AppColors.NightOnPrimary, AppColors.NightText, AppColors.NightTextSecondary, AppColors.NightTextTertiary, false
    )

fun packedColor(value: Long): Color = Color(value.toULong())

/** A packed colour as Compose prints it, for Java callers. */
fun colorText(value: Long): String = packedColor(value).toString()
