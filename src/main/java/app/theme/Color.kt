/*
 * Two of these, DefaultMyPrimaryVariant and PrimaryDarker, are literals that do not follow
 * AppColors; the rest read its constants, so they change with them.
 */
package app.theme

import androidx.compose.ui.graphics.Color

// Colours of the affirmation collection cards, in the night palette of AppColors.
val DefaultMyPrimary = AppColors.NightPrimary
val DefaultMyPrimaryVariant = Color(0xFF5C74D6)
val PrimaryDarker = Color(0xFF4A5FB8)
val DefaultMySurface = AppColors.NightSurface
val DefaultMyOnSurface = AppColors.NightOnSurface
val DefaultMySecondaryText = AppColors.NightTextSecondary
val DefaultMySuccess = AppColors.Success
/**
 * Not AppColors.CardSurface, which reads NightSurface.
 */
val CardSurface = AppColors.NightSurfaceVariant
val BrandAccent = AppColors.Accent
val MutedText = AppColors.NightTextTertiary
val ExplicitBadgeColor = AppColors.ErrorColor
val FreeBorderLight = AppColors.NightOutline
val PremiumBorder = AppColors.PaidTier
