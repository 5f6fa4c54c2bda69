/*
 * Fills SubscriptionBanner with a plan badge's label and a premium icon, and derives the container
 * colour from the accent colour. As an AnimatedVisibilityScope extension, it can be called only
 * inside animated-visibility content.
 */
package app.subscription.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.billing.PlanBadge

@Composable
fun AnimatedVisibilityScope.TrialStatusBannerContent(
    accentColor: Color,
    trialInfo: PlanBadge,
    contentColor: Color,
    message: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val icon = Icons.Default.WorkspacePremium
    val iconTint = accentColor
    // The background is the accent at 12% alpha, so an opaque accent tints the container lightly.
    val containerColor = iconTint.copy(alpha = 0.12f)
    SubscriptionBanner(
        icon = icon,
        iconTint = iconTint,
        containerColor = containerColor,
        text = trialInfo.label,
        contentColor = contentColor,
        actionLabel = message,
        onClick = onClick,
        modifier = modifier
    )
}
