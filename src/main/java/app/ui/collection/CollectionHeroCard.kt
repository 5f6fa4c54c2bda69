/*
 * Renders a collection's header card: the title and item count, optional free and premium badges,
 * recorded and "On" progress bars with labels, a tappable card for items not yet recorded, and an
 * enable switch. Every value shown comes from the passed collection, counts and card list, and the
 * composable holds no state of its own. Taps and switch toggles leave only through onClick and
 * onSwitchChange, so any change appears only after the caller passes new counts back in. The
 * clipRounded helper gives both progress bars their rounded shape.
 */
package app.ui.collection

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.R
import app.billing.AccessTier
import app.i18n.CatalogLoader
import app.journey3.AffirmationWithOverride
import app.journey3.CategoryWithStats
import app.preferences.ui.HapticFeedbackHandler
import app.theme.AppColors
import app.ui.collection.TierBreakdownChip as TierCountBadge
import app.ui.icon.StringIconText

/**
 * A null onClick removes the unrecorded-items card entirely, and hideSwitch removes the whole
 * enable row. freeCount and premiumCount are shown as given and are not checked against the
 * collection's total.
 */
@Composable
fun CollectionHeroCardContent(
    title: String,
    collection: CategoryWithStats,
    freeCount: Int,
    premiumCount: Int,
    onClick: ((CategoryWithStats) -> Unit)?,
    hideSwitch: Boolean,
    countOwned: Boolean,
    cards: List<AffirmationWithOverride>,
    haptics: HapticFeedback,
    onSwitchChange: (Boolean) -> Unit,
) {
    // These local counts drive the visibility checks and label arguments, while the progress
    // lambdas below read the same fields from collection again.
    val total       = collection.totalCount
    val recorded    = collection.recordedCount
    val onCount = collection.pairCount

    Column(
        modifier = Modifier.padding(top = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            color = AppColors.textPrimary,
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(horizontal = 20.dp),
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text = stringResource(R.string.collection_hero_affirmations, total),
            color = AppColors.textSecondary,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.padding(horizontal = 20.dp),
        )

        Spacer(Modifier.height(12.dp))

        // Tier breakdown, shown when there are free or premium items
        if (freeCount > 0 || premiumCount > 0) {
            Row(
                modifier = Modifier.padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Each badge appears only for a positive count, so 5 free and 0 premium items
                // gives a single Free badge.
                if (freeCount > 0) {
                    TierCountBadge(
                        count     = freeCount,
                        label     = CatalogLoader.translate("Free"),
                        tier      = AccessTier.FREE,
                    )
                }
                if (premiumCount > 0) {
                    TierCountBadge(
                        count     = premiumCount,
                        label     = CatalogLoader.translate("Premium"),
                        tier      = AccessTier.PREMIUM,
                    )
                }
            }
        }

        // Recorded progress (green) + "On" progress (gold)
        if (recorded > 0 || onCount > 0) {
            // This block also shows when recorded is 0 but onCount is positive; the recorded bar
            // is then drawn empty with a 0 / total label. The bar fraction is recordedCount over
            // totalCount, e.g. 3 of 12 gives 0.25.
            Spacer(Modifier.height(12.dp))

            // Recorded: X / Y
            LinearProgressIndicator(
                progress = {
                    if (collection.totalCount > 0) collection.recordedCount.toFloat() / collection.totalCount else 0f
                },
                modifier = clipRounded(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .height(4.dp),
                    2f,
                ),
                color = Color(0xFF4CAF50),
                trackColor = AppColors.track,
            )
            Spacer(Modifier.height(4.dp))
            // Arguments are positional; the label is formatted from recorded and total, e.g. 3 and
            // 12, in a slightly transparent tone of the bar colour.
            StringIconText(
                R.string.collection_recorded_progress,
                arrayOf(recorded, total),
                Modifier.padding(horizontal = 20.dp),
                12.dp,
                Color(0xFF4CAF50).copy(alpha = 0.9f),
                Color(0xFF4CAF50).copy(alpha = 0.9f),
                MaterialTheme.typography.labelSmall,
            )

            // "On" progress
            if (onCount > 0) {
                Spacer(Modifier.height(8.dp))
                // The totalCount guard avoids 0 / 0, which as Float division would give NaN
                // instead of an empty bar; e.g. 6 paired of 12 fills half the bar.
                LinearProgressIndicator(
                    progress = {
                        if (collection.totalCount > 0) collection.pairCount.toFloat() / collection.totalCount else 0f
                    },
                    modifier = clipRounded(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                            .height(4.dp),
                        2f,
                    ),
                    color = Color(0xFFFFD700),
                    trackColor = AppColors.track,
                )
                Spacer(Modifier.height(4.dp))
                StringIconText(
                    R.string.collection_on_progress,
                    arrayOf(onCount, total),
                    Modifier.padding(horizontal = 20.dp),
                    12.dp,
                    Color(0xFFFFD700).copy(alpha = 0.9f),
                    Color(0xFFFFD700).copy(alpha = 0.9f),
                    MaterialTheme.typography.labelSmall,
                )
            }
        }

        Spacer(Modifier.height(8.dp))

        // Clickable card for the items not yet recorded, capped at 8
        onClick?.let { listener ->
            val remaining = total - recorded
            // remaining is total minus recorded, so a fully recorded collection shows no card even
            // when onClick is set.
            if (remaining > 0) {
                // The count handed to the card is capped at 8: total 20 with 5 recorded leaves 15,
                // shown as 8, while 3 left stays 3.
                val playerCount = minOf(remaining, 8)
                // The whole surface is clickable and passes the full collection back, not the
                // capped count; FullPlayerContent only receives playerCount.
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .clickable { listener(collection) },
                    shape = RoundedCornerShape(12.dp),
                    color = Color(0xFF4CAF50).copy(alpha = 0.15f),
                    content = { FullPlayerContent(playerCount) },
                )
                Spacer(Modifier.height(8.dp))
            }
        }

        // When countOwned is true but cards is empty, the count falls back to
        // collection.enabledCount instead of showing 0.
        if (!hideSwitch) {
            // Count enabled cards from the given list when requested, else use the collection's count
            val enabledCount = if (countOwned && cards.isNotEmpty()) cards.count { it.enabled } else collection.enabledCount
            // The switch shows as checked when at least one card is enabled, e.g. 1 of 12, and is
            // unchecked only when the count is 0.
            val allEnabled = enabledCount > 0
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The label pairs enabledCount with total, e.g. 4 and 12 for four enabled cards
                // out of twelve.
                Text(
                    text = stringResource(R.string.collection_enabled_progress, enabledCount, total),
                    color = AppColors.textSecondary,
                    style = MaterialTheme.typography.bodySmall,
                )
                // Toggles go through a HapticFeedbackHandler built from haptics, onSwitchChange
                // and 3, cast to the callback type. checked is not flipped here, so the switch
                // only moves once the caller's counts change.
                Switch(
                    checked = allEnabled,
                    onCheckedChange = HapticFeedbackHandler(haptics, onSwitchChange, 3) as (Boolean) -> Unit,
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = AppColors.switchThumbChecked,
                        checkedTrackColor = AppColors.switchTrackChecked,
                        uncheckedThumbColor = AppColors.textSecondary,
                        uncheckedTrackColor = AppColors.switchTrackUnchecked,
                    ),
                )
            }
        }
    }
}

/** Clips [modifier] to rounded corners of [radiusDp] dp. */
private fun clipRounded(modifier: Modifier, radiusDp: Float): Modifier = modifier.clip(RoundedCornerShape(radiusDp.dp))
