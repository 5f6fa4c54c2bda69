/*
 * Draws one unlocked achievement as a compact row: the item's emoji at 16sp, then its name in
 * medium-weight small body text. The item is fixed at construction and read on every call to
 * invoke, so each achievement needs its own instance, called from inside a composition.
 */
package app.progress.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.progress.ProgressAchievement
import app.theme.AppColors

class AchievementItemContent(private val item: ProgressAchievement) {
    @Composable
    operator fun invoke() {
        val item = this.item
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text = item.emoji, fontSize = 16.sp)
            // The 6dp gap separates the emoji from the name, and the Row centres the two texts
            // vertically even though their sizes differ.
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = item.name,
                style = MaterialTheme.typography.bodySmall,
                fontWeight = FontWeight.Medium,
                color = AppColors.onSurface,
            )
        }
    }
}
