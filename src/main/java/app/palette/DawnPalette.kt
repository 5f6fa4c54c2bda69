package app.palette

import androidx.compose.ui.graphics.Color
import app.theme.BrandPalette

/** The dawn palette that DalsatroTheme cross-fades through around 06:00 and 18:00: warm light on a dusky violet. */
val DawnPalette: BrandPalette = BrandPalette(
    primary = Color(0xFFFFF1E6),
    accent = Color(0xFFF4A27A),
    surface = Color(0xFF2B2238),
    surfaceVariant = Color(0xFF3A2E48),
    onAccent = Color(0xFF2B2238),
    onSurface = Color(0xFFFFF1E6),
    onSurfaceMedium = Color(0xFFE3CFC4),
    onSurfaceDim = Color(0xFFB39E9A),
    isDayMode = false
)
