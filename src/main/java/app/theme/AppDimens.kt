package app.theme

import androidx.compose.ui.unit.dp

// ─── Spacing & Sizing Tokens ────────────────────────────────────────────────

/**
 * Spacing and sizing tokens. Kotlin callers read each as a Dp; Java callers read paddingLarge,
 * paddingMedium, spacingM and spacingS through their static getters, as the raw float of the Dp.
 */
object AppDimens {
    val spacingXs = 4.dp
    @JvmStatic @get:JvmName("getSpacingS") val spacingS = 8.dp
    @JvmStatic @get:JvmName("getSpacingM") val spacingM = 12.dp
    val spacingL = 16.dp
    // sixteen and twenty are shared. As a result contentPaddingSmall equals paddingMedium at
    // 16 dp, and contentPadding equals paddingLarge at 20 dp.
    @JvmStatic @get:JvmName("getPaddingMedium") val paddingMedium = 16.dp
    @JvmStatic @get:JvmName("getPaddingLarge") val paddingLarge = 20.dp
    val spacingXl = 24.dp
    val iconSize = 32.dp
    val buttonHeight = 48.dp
    val contentPadding = 20.dp
    val contentPaddingSmall = 16.dp
    val cardWidth = 88.dp
    val logoSize = 64.dp
    // 64 + 24 = 88 dp, the same value as cardWidth.
    val logoSizeWithSpacing = logoSize + spacingXl

    // The same scale under the other names that screens use.
    val spacingXS = spacingXs
    val spacingXL = spacingXl
    val spacingXxl = 32.dp
    val spacingXXL = spacingXxl
    val spacingXXXL = 48.dp
    val paddingXs = spacingXs
    val paddingSmall = spacingS
    val paddingIconSize = 40.dp
    val itemSpacing = spacingS
    val sectionSpacing = spacingXl
    val horizontalPadding = paddingMedium
    val screenPadding = paddingMedium
    val cardPadding = paddingMedium
    val listVerticalPadding = spacingS
    val buttonSpacing = spacingS
    val screenBottomSpacing = spacingXxl
    val borderWidth = 1.dp
    val tabletWidth = 600.dp
    val tabletContentWidth = 560.dp
}
