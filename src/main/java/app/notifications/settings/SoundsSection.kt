/*
 * Builds the random-sounds settings block: a titled switch row, and beneath it the sound list,
 * which expands or collapses with the switch. All state is hoisted. The switch shows checked and
 * reports toggles through onCheckedChange, while per-sound events pass unchanged through content
 * to SoundsListContent.
 */
package app.notifications.settings

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.db.util.AppUtils
import app.notify.settings.NotifSoundUiModel
import app.theme.AppColors
import app.theme.AppDimens

@Composable
fun SoundsSection(
    checked: Boolean,
    sounds: List<NotifSoundUiModel>,
    onCheckedChange: (Boolean) -> Unit,
    content: (NotifSoundUiModel, Boolean) -> Unit,
) {
    Column(modifier = Modifier.padding(AppDimens.paddingMedium)) {
        // SpaceBetween pins the title column to the start and the switch to the end of the
        // full-width row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column {
                Text(
                    text = AppUtils.RANDOM_SOUNDS_TITLE,
                    color = AppColors.textPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                )
                Text(
                    text = AppUtils.RANDOM_SOUNDS_SUBTITLE,
                    color = AppColors.textSecondary,
                    fontSize = 13.sp,
                )
            }
            // The switch holds no state of its own; it flips only after the caller passes back a
            // new checked value.
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = AppColors.accent,
                    checkedTrackColor = AppColors.accentTrack,
                    uncheckedThumbColor = AppColors.textSecondary,
                    uncheckedTrackColor = AppColors.inactiveTrack,
                ),
            )
        }

        // Example: checked true with an empty sounds list keeps the list hidden, and so does
        // checked false with any list. Only checked true plus at least one sound shows it,
        // animating its height in and out.
        AnimatedVisibility(
            visible = checked && sounds.isNotEmpty(),
            enter = expandVertically(),
            exit = shrinkVertically(),
        ) {
            SoundsListContent(items = sounds, content = content)
        }
    }
}
