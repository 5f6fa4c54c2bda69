/*
 * Provides two banner composables. One is a general full-width rounded Surface. The other is a
 * status banner that picks its colors and label from the plan badge and slides in or out when
 * badge.showBanner changes. Through the JvmName annotations, Java callers see the file class as
 * SubscriptionBanners and the first function as subscriptionBanner.
 */
@file:JvmName("SubscriptionBanners")

package app.subscription.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import app.billing.EntitlementType
import app.billing.PlanBadge
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes

/**
 * The caller's modifier is applied first, then full width and the theme padding are added to it.
 */
@Composable
@JvmName("subscriptionBanner")
fun SubscriptionBanner(
    icon: ImageVector,
    iconTint: Color,
    containerColor: Color,
    text: String,
    contentColor: Color,
    actionLabel: String,
    onClick: () -> Unit,
    modifier: Modifier
) {
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = AppDimens.paddingMedium, vertical = AppDimens.spacingS),
        shape = AppShapes.large,
        color = containerColor
    ) {
        // The icon, text, action label and click handler are passed on unchanged. The container
        // color is used only by the Surface.
        SubscriptionBannerContent(icon, iconTint, text, contentColor, actionLabel, onClick)
    }
}

@Composable
fun TrialStatusBanner(badge: PlanBadge, onTap: () -> Unit, modifier: Modifier = Modifier) {
    // Only PAID and LIFETIME get the paid styling and the "Manage" label. Every other entitlement
    // gets the trial color and "Upgrade".
    val isPaidUi = badge.visual == EntitlementType.PAID || badge.visual == EntitlementType.LIFETIME
    val color = if (isPaidUi) AppColors.paidBanner else AppColors.trialBanner
    val bColor = if (isPaidUi) AppColors.paidBanner else AppColors.trialBanner
    val text = if (isPaidUi) "Manage" else "Upgrade"
    // Because the offsets are the negated content height, the banner enters from just above its
    // own position and leaves the same way, fading as it moves.
    AnimatedVisibility(
        visible = badge.showBanner,
        enter = slideInVertically(initialOffsetY = { -it }) + fadeIn(),
        exit = slideOutVertically(targetOffsetY = { -it }) + fadeOut()
    ) {
        // The modifier is applied to the content inside the animation, not to AnimatedVisibility.
        TrialStatusBannerContent(color, badge, bColor, text, onTap, modifier)
    }
}
