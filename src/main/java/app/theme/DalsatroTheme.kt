/*
 * Builds the app's Compose theme. It picks a brand palette from the dark flag and the time of day,
 * derives the Material color scheme from that palette's day flag, and enlarges text by a fixed
 * factor. The palette and the scaled density are handed down as composition locals, and
 * MaterialTheme then wraps the content with the chosen scheme and the shared Typography.
 */
package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import app.blend.lerpColors
import app.palette.DawnPalette
import java.time.LocalTime
import java.time.temporal.ChronoUnit

/**
 * This Material scheme is used whenever the palette is not in day mode, and its colors mirror the
 * night brand palette.
 */
val DarkColors = darkColorScheme(
    primary           = AppColors.NightPrimary,
    onPrimary         = AppColors.NightOnPrimary,
    secondary         = AppColors.Secondary,
    onSecondary       = AppColors.NightBackground,
    background        = AppColors.NightBackground,
    onBackground      = AppColors.NightText,
    surface           = AppColors.NightSurface,
    onSurface         = AppColors.NightOnSurface,
    surfaceVariant    = AppColors.NightSurfaceVariant,
    onSurfaceVariant  = AppColors.NightTextSecondary,
    outline           = AppColors.NightOutline,
    outlineVariant    = AppColors.NightOutlineVariant,
    error             = AppColors.ErrorColor,
    onError           = AppColors.NightText
)

/**
 * In the day scheme, the lower-emphasis roles reuse DayText at 0.7, 0.12 and 0.08 alpha instead of
 * separate colors.
 */
val LightColors = lightColorScheme(
    primary           = AppColors.DayPrimary,
    onPrimary         = AppColors.DayOnPrimary,
    secondary         = AppColors.Secondary,
    onSecondary       = AppColors.DayText,
    background        = AppColors.DayBackground,
    onBackground      = AppColors.DayText,
    surface           = AppColors.DayBackground,
    onSurface         = AppColors.DayText,
    surfaceVariant    = AppColors.DaySecondaryBackground,
    onSurfaceVariant  = AppColors.DayText.copy(alpha = 0.7f),
    outline           = AppColors.DayText.copy(alpha = 0.12f),
    outlineVariant    = AppColors.DayText.copy(alpha = 0.08f),
    error             = AppColors.ErrorColor,
    onError           = AppColors.NightText,
)

/**
 * Global font scale multiplier (~18%) applied on top of the device density's fontScale.
 */
private const val TypeScale = 1.18f

@Composable
fun DalsatroTheme(darkTheme: Boolean = false, content: @Composable () -> Unit) {
    // With darkTheme set the palette is always the night palette. Otherwise, within 15 minutes of
    // 06:00 and 18:00 the palette cross-fades between night and dawn, and at other times it is the
    // day or the night palette.
    val palette = remember(darkTheme) {
        // remember is keyed only on darkTheme, so the palette is fixed for the life of this
        // composition, even if 06:00 or 18:00 passes while it is shown.
        val hour = LocalTime.now()
        // The current time comes from the system default zone, and the windows below run from
        // 05:45 to 06:15 and from 17:45 to 18:15, with both ends included.
        val sunrise = LocalTime.of(6, 0)
        val sunset  = LocalTime.of(18, 0)
        when {
            darkTheme ->
                BrandPalette(AppColors.NightText, AppColors.NightPrimary, AppColors.NightBackground,
                    AppColors.NightSecondaryBackground, AppColors.NightOnPrimary, AppColors.NightText,
                    AppColors.NightTextSecondary, AppColors.NightTextTertiary, false)
            // The fraction is whole minutes since 05:45 divided by 30. At 06:00 it is 15/30 = 0.5,
            // and at 06:15 it is 1, which gives DawnPalette itself. until truncates, so 05:59:50
            // counts as 14 minutes.
            hour >= sunrise.minusMinutes(15) && hour <= sunrise.plusMinutes(15) ->
                lerpColors(
                    BrandPalette(AppColors.NightText, AppColors.NightPrimary, AppColors.NightBackground,
                        AppColors.NightSecondaryBackground, AppColors.NightOnPrimary, AppColors.NightText,
                        AppColors.NightTextSecondary, AppColors.NightTextTertiary, false),
                    DawnPalette,
                    (sunrise.minusMinutes(15).until(hour, ChronoUnit.MINUTES).toFloat() /
                     sunrise.minusMinutes(15).until(sunrise.plusMinutes(15), ChronoUnit.MINUTES).toFloat())
                        .coerceIn(0f, 1f))
            // Sunset blends the other way, from DawnPalette toward night. At 18:10 the fraction is
            // 25/30, about 0.83, so the result is mostly night.
            hour >= sunset.minusMinutes(15) && hour <= sunset.plusMinutes(15) ->
                lerpColors(
                    DawnPalette,
                    BrandPalette(AppColors.NightText, AppColors.NightPrimary, AppColors.NightBackground,
                        AppColors.NightSecondaryBackground, AppColors.NightOnPrimary, AppColors.NightText,
                        AppColors.NightTextSecondary, AppColors.NightTextTertiary, false),
                    (sunset.minusMinutes(15).until(hour, ChronoUnit.MINUTES).toFloat() /
                     sunset.minusMinutes(15).until(sunset.plusMinutes(15), ChronoUnit.MINUTES).toFloat())
                        .coerceIn(0f, 1f))
            // The strict bounds leave 06:15 and 17:45 to the windows above, so the full day
            // palette covers only times strictly between them.
            hour.isAfter(sunrise.plusMinutes(15)) && hour.isBefore(sunset.minusMinutes(15)) ->
                BrandPalette(AppColors.DayText, AppColors.DayPrimary, AppColors.DayBackground,
                    AppColors.DaySecondaryBackground, AppColors.DayOnPrimary, AppColors.DayText,
                    AppColors.DayText.copy(alpha = 0.7f), AppColors.DayText.copy(alpha = 0.5f), true)
            else ->
                BrandPalette(AppColors.NightText, AppColors.NightPrimary, AppColors.NightBackground,
                    AppColors.NightSecondaryBackground, AppColors.NightOnPrimary, AppColors.NightText,
                    AppColors.NightTextSecondary, AppColors.NightTextTertiary, false)
        }
    }
    // The scheme follows isDayMode, which is true in the explicit day palette above; for blended
    // palettes it is whatever lerpColors sets.
    val colorScheme = if (palette.isDayMode) LightColors else DarkColors
    val density = LocalDensity.current
    // Only fontScale is multiplied, so sp text grows while dp sizes keep density.density; a system
    // fontScale of 1.3 becomes 1.534. Because it is keyed on density, it is rebuilt when the
    // device density or font setting changes.
    val scaledDensity = remember(density) {
        Density(
            density = density.density,
            fontScale = density.fontScale * TypeScale
        )
    }

    // Both locals are provided outside MaterialTheme, so the theme and all of the content read the
    // scaled density and the chosen palette.
    CompositionLocalProvider(
        LocalBrandPalette provides palette,
        LocalDensity provides scaledDensity
    ) {
        MaterialTheme(
            colorScheme = colorScheme,
            typography  = Typography,
            content     = content
        )
    }
}
