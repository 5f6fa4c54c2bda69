/*
 * Wraps the wizard waiting banner in a full-width, card-shaped surface with bottom spacing, so it
 * can serve as an animated visibility block's content.
 */
package app.onboarding

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.AppDimens
import app.theme.AppShapes

@Composable
private fun AnimatedVisibilityScope.invoke() {
    // Unlike the sibling banner, the fill is a fixed color literal and does not follow theme
    // colors.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = AppDimens.spacingM),
        shape = AppShapes.card,
        color = Color(0xFFFFF3CD)
    ) { WizardWaitingBanner() }
}
