/*
 * Renders a locked achievement together with its progress toward unlocking. A column stacks three
 * parts: a header row with the dimmed emoji and the name formatted into the achievement_locked
 * string, then a thin progress bar fed by item.progress, then the item's progressLabel text. All
 * values come from the single ProgressAchievement given at construction. invoke reads string
 * resources and theme typography, so it must run inside a composition.
 */
package app.progress.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalsatro.app.R
import app.progress.ProgressAchievement
import app.theme.AppColors
import app.theme.AppShapes

class AchievementProgressContent(private val item: ProgressAchievement) {
    @Composable
    operator fun invoke() {
        val item = this.item
        Column(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Half alpha on the emoji marks the achievement as not yet earned. The unlocked
                // row draws its emoji at full opacity.
                Text(
                    text = item.emoji,
                    modifier = Modifier.alpha(0.5f),
                    fontSize = 16.sp,
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = stringResource(R.string.achievement_locked, item.name),
                    style = MaterialTheme.typography.bodySmall,
                    fontWeight = FontWeight.Medium,
                    color = AppColors.onSurfaceVariant,
                )
            }
            Spacer(modifier = Modifier.height(6.dp))
            // Progress goes in as a lambda, so the bar reads item.progress as a 0 to 1 fraction
            // when it draws; for example, 0.25 fills a quarter of the width. The bar is 4dp tall
            // and clipped to the medium shape, with a primary fill at 60% alpha over the accent
            // track.
            LinearProgressIndicator(
                progress = { item.progress },
                modifier = Modifier.fillMaxWidth().height(4.dp).clip(AppShapes.medium),
                color = AppColors.primary.copy(alpha = 0.6f),
                trackColor = AppColors.accent,
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = item.progressLabel,
                style = MaterialTheme.typography.labelSmall,
                color = AppColors.onSurfaceVariant,
            )
        }
    }
}
