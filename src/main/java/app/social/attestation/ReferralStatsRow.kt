/*
 * Lays out three referral count tiles in one row, with the space between them spread evenly. Each
 * tile gets an emoji, a value string and a label.
 */
package app.social.attestation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.billing2.ReferralStats

/** Installs / played / rewards-earned counts. */
@Composable
fun ReferralStatsRow(stats: ReferralStats) {
    // Top alignment keeps the tiles level at their tops even when a label wraps and makes one tile
    // taller than the others.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 18.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top,
    ) {
        ReferralStatTile("📲", stats.installs.toString(), "Joined")
        ReferralStatTile("▶️", stats.played.toString(), "Played a journey")
        // Positive reward days take precedence, so 7 shows "+7d". Zero or fewer falls back to the
        // plain rewardsEarned count, such as "3".
        ReferralStatTile(
            "🎁",
            if (stats.rewardDaysEarned > 0) "+${stats.rewardDaysEarned}d"
            else stats.rewardsEarned.toString(),
            "Rewards earned",
        )
    }
}
