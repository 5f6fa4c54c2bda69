/*
 * Draws a full-width row saying a collection is off, with the category icon, a title built from
 * name, a translated explanation and a switch. The text sits in a weighted column on the left and
 * the switch sits at the right edge. The switch shows the inverse of isContentPackDisabled, and
 * each change goes to onToggle through ValueChangeLambda.
 */
package app.ui.collection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.CatalogLoader
import app.pipeline.SharedHelpers
import app.theme.AppColors
import app.ui.icon.CategoryIcon
import app.ui.wizard.ValueChangeLambda
import app.journey3.CategoryWithStats

class ToggleRowContent(val collection: CategoryWithStats, val onToggle: (Boolean) -> Unit, val name: String) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // SpaceBetween with a weighted text column keeps the switch pinned to the right edge.
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
            // weight(1f) gives the text all width left after the spacer and switch, so long text
            // wraps instead of pushing the switch out of the row.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The icon is 18dp and is picked from the category slug and emoji.
                    CategoryIcon(collection.category.slug, collection.category.emoji, null, 18.dp, 0L, null, p1, 3072, 52)
                    Spacer(Modifier.width(6.dp))
                    // The title always uses the off wording and does not follow the switch state.
                    // For example, name "Focus" gives "Focus is off".
                    val title = name + " is off"
                    Text(text = title, style = MaterialTheme.typography.titleSmall, color = AppColors.textPrimary, fontWeight = FontWeight.SemiBold)
                }
                SharedHelpers.spacer(2f, Modifier)
                // The English sentence is the text passed to CatalogLoader.translate, so the body
                // shows whatever that call returns for it.
                val body = CatalogLoader.translate("Enable to include these affirmations in your journeys.")
                Text(text = body, style = MaterialTheme.typography.bodySmall, color = AppColors.textSecondary, lineHeight = 16.sp)
            }
            Spacer(Modifier.width(12.dp))
            // The switch is checked when the pack is not disabled. For example,
            // isContentPackDisabled true shows it off, and a tap reports the new value through
            // ValueChangeLambda to onToggle.
            Switch(checked = !collection.isContentPackDisabled, onCheckedChange = ValueChangeLambda(onToggle, 23), colors = SwitchDefaults.colors(checkedTrackColor = AppColors.accent, uncheckedTrackColor = AppColors.trackInactive))
        }
    }
}
