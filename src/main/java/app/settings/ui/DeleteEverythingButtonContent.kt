/*
 * Builds the centred, semi-bold, accent-coloured label for the delete-everything button, showing
 * how many voice recordings and alarm sounds the inventory holds.
 */
package app.settings.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.privacy.LocalDataInventory
import app.theme.AppColors

/** Label of the "delete everything" text button, naming how many recordings would be lost. */
@Composable
internal fun RowScope.DeleteEverythingButtonContent(
    recordingCounts: LocalDataInventory?
) {
    // A null inventory counts as zero and gives the generic wording; otherwise, for example, 3
    // voice recordings and 2 alarm sounds give 5.
    val total = recordingCounts?.let { it.voiceRecordings + it.alarmSounds } ?: 0
    Text(
        text = when {
            // With zero no number is shown, and exactly 1 takes the singular, so 5 reads "Delete 5
            // recordings and everything else".
            total == 0 -> "Delete everything on this phone"
            else -> "Delete " + (if (total == 1) "1 recording" else "$total recordings") + " and everything else"
        },
        color = AppColors.accent,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center
    )
}
