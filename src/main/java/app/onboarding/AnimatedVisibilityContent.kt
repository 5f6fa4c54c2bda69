/*
 * Wraps the wizard pilot banner in a full-width, card-shaped surface with bottom spacing, so it
 * can serve as an animated visibility block's content.
 */
package app.onboarding

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes

@Composable
private fun AnimatedVisibilityScope.invoke() {
    // Fill comes from the theme's info surface color, so the banner follows theme changes.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = AppDimens.spacingM),
        shape = AppShapes.card,
        color = AppColors.infoSurface
    ) { WizardPilotBanner() }
}
