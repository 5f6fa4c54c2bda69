/*
 * Draws an access tier's markers: a dimmed lock beside the tier name, a tinted rounded badge, and
 * a colored dot. All three are colored by tierColors, which maps each AccessTier to a background,
 * a foreground and a label. Since every tier returns one color in both slots, the composables tell
 * fill from content only by alpha.
 */
package app.ui.branding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.R
import app.billing.AccessTier
import app.theme.AppColors

/**
 * Renders a lock icon followed by the name of the tier that is required.
 */
@Composable
fun LockedTierIndicator(
    tier: AccessTier,
    size: Dp,
    modifier: Modifier,
) {
    // Only the two colors are taken; the row's text comes from tier.displayName, not from the
    // label in the triple.
    val (background, foreground) = tierColors(tier)
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = Icons.Default.Lock,
            contentDescription = "Requires ${tier.displayName}",
            modifier = Modifier.size(size),
            tint = background.copy(alpha = 0.7f),
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = tier.displayName,
            color = foreground.copy(alpha = 0.7f),
            style = MaterialTheme.typography.labelSmall,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * Renders a rounded badge tinted with the tier color, with a star icon for
 * PREMIUM and an optional tier label.
 */
@Composable
fun TierBadge(
    tier: AccessTier,
    size: Dp,
    showLabel: Boolean,
    modifier: Modifier,
) {
    val (background, foreground, label) = tierColors(tier)
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(size / 3),
        color = background.copy(alpha = 0.2f),
        tonalElevation = 0.dp,
        shadowElevation = 0.dp,
        border = null,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(horizontal = size / 3, vertical = size / 6),
        ) {
            // Only PREMIUM gets the star; LIFETIME, SUPPORTER and FREE show just the label, or
            // nothing.
            if (tier == AccessTier.PREMIUM) {
                Icon(
                    imageVector = Icons.Default.Star,
                    contentDescription = stringResource(R.string.cd_premium),
                    modifier = Modifier.size(size * 0.6f),
                    tint = foreground,
                )
                // The gap is added only when text follows, so a star-only badge has no trailing
                // space.
                if (showLabel) {
                    Spacer(modifier = Modifier.width(4.dp))
                }
            }
            // With showLabel false on a non-PREMIUM tier the row is empty, leaving a blank pill
            // sized by padding alone, 8dp by 4dp at size 12.dp.
            if (showLabel) {
                Text(
                    text = label,
                    color = foreground,
                    style = MaterialTheme.typography.labelSmall,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}

/**
 * Renders a small round dot in the tier's color.
 */
@Composable
fun TierDot(
    tier: AccessTier,
    size: Dp,
    modifier: Modifier,
) {
    val (background) = tierColors(tier)
    Box(
        modifier = modifier
            .size(size)
            .background(background, RoundedCornerShape(50)),
    )
}

/**
 * Returns the background color, foreground color and label for a tier.
 */
fun tierColors(tier: AccessTier): Triple<Color, Color, String> =
    when (tier) {
        // The paid tiers share AppColors.PaidTier in both slots and differ only in their label
        // text.
        AccessTier.PREMIUM -> Triple(
            AppColors.PaidTier,
            AppColors.PaidTier,
            "Premium",
        )
        AccessTier.LIFETIME -> Triple(
            AppColors.PaidTier,
            AppColors.PaidTier,
            "Lifetime",
        )
        AccessTier.SUPPORTER -> Triple(
            AppColors.PaidTier,
            AppColors.PaidTier,
            "Supporter",
        )
        AccessTier.FREE -> Triple(
            AppColors.FreeTier,
            AppColors.FreeTier,
            "Free",
        )
    }
