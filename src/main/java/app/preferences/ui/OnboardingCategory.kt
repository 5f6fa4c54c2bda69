/*
 * Holds the slug, label, icon and description of one onboarding category.
 */
package app.preferences.ui

import androidx.compose.ui.graphics.vector.ImageVector

data class OnboardingCategory(
    val slug: String,
    val label: String,
    val icon: ImageVector,
    val description: String
)
