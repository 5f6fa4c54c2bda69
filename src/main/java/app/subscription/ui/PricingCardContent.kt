package app.subscription.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.billing.AccessTier
import app.billing.SubscriptionTier
import app.theme.AppColors
import app.theme.AppShapes
import app.ui.branding.TierBadge
import app.ui.icon.IconLabelRow

/**
 * The content inside a single tier pricing card.
 *
 * Stacks a small header surface, the inline [tier badge][TierBadge], the
 * [title] heading, the [subtitle], an optional [badge] line and a list of
 * [features] vertically inside a [Column].
 *
 * @param plan     The tier shown by the badge.
 * @param title    Display name of the tier.
 * @param subtitle Text shown below the title.
 * @param badge    Optional accent line rendered below the subtitle. `null` hides it.
 * @param features String resource IDs for the list rendered below the heading.
 */
fun PricingCardContent(
    plan: SubscriptionTier,
    title: String,
    subtitle: String,
    badge: String?,
    features: List<Int>,
): @Composable () -> Unit = {
    Column(modifier = Modifier.padding(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // The header surface uses mutedColor, which is also the subtitle's text color.
        Surface(
            shape = AppShapes.extraSmall,
            color = AppColors.mutedColor,
        ) {
            (PaywallScreenComposables.paywallLabelLambda as @Composable () -> Unit)()
        }
        Spacer(Modifier.height(8.dp))

        TierBadge(AccessTier.valueOf(plan.name), 20.dp, false, Modifier)
        Spacer(Modifier.height(4.dp))

        Text(
            text = title,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            color = AppColors.titleColor,
        )
        Text(
            text = subtitle,
            style = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.SemiBold,
            color = AppColors.mutedColor,
        )
        // Only null hides this line. An empty string still emits a Text.
        if (badge != null) {
            Text(
                text = badge,
                style = MaterialTheme.typography.labelSmall,
                fontWeight = FontWeight.Normal,
                color = AppColors.badgeColor,
            )
        }

        Spacer(Modifier.height(10.dp))

        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // Rows keep the order of features. An empty list leaves this inner column empty, but
            // the 10dp spacer above is still drawn.
            features.forEach { featureRes ->
                // Map each feature string resource to the drawable shown beside it.
                val iconRes: Int = when (featureRes) {
                    // Raw resource IDs are matched as plain ints. Any ID not listed here takes the
                    // else icon, which is also this group's target 2131230980 (the sixth group).
                    2131952397, 2131952409, 2131952382, 2131952373, 2131952379, 2131952403,
                    2131952367, 2131952388, 2131952358, 2131952298, 2131952302 -> 2131230962
                    2131952398, 2131952407, 2131952352, 2131952354, 2131952393, 2131952383,
                    2131952359, 2131952389, 2131952307 -> 2131230970
                    2131952408, 2131952377, 2131952306 -> 2131230988
                    2131952378, 2131952300 -> 2131230950
                    2131952399, 2131952394, 2131952384, 2131952364, 2131952374, 2131952404 -> 2131230980
                    2131952392 -> 2131230973
                    2131952362 -> 2131231014
                    2131952372, 2131952368 -> 2131230985
                    2131952402 -> 2131230972
                    2131952353 -> 2131230982
                    2131952387, 2131952299 -> 2131230996
                    2131952357 -> 2131230992
                    2131952341 -> 2131230978
                    2131952303 -> 2131230952
                    2131952301 -> 2131230964
                    2131952304 -> 2131231010
                    2131952305 -> 2131230961
                    // This maps to the same icon as the second group, so merging them would change
                    // nothing.
                    2131952308 -> 2131230970
                    2131952369 -> 2131231025
                    else -> 2131230980
                }
                // stringResource(featureRes) requires a string resource ID. Passing any other ID
                // fails at lookup, whichever icon branch matched.
                IconLabelRow(
                    iconId = iconRes,
                    text = stringResource(featureRes),
                )
            }
        }
    }
}
