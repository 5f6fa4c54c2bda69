/*
 * Renders the do-not-disturb block of the notification settings: a header row with a title, a
 * subtitle and a switch, and below it start and end time buttons that appear only while the switch
 * is on. The component keeps no state of its own. The caller supplies the checked value and
 * receives toggles through onCheckedChange, so the switch moves only when the caller passes the
 * new value back in. The two time strings are shown as given, and each button's tap runs the
 * matching caller lambda.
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
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppDimens

@Composable
internal fun QuietHoursSection(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    startLabel: String,
    startContent: () -> Unit,
    endLabel: String,
    endContent: () -> Unit
) {
    Column(
        modifier = Modifier.padding(AppDimens.paddingMedium)
    ) {
        // SpaceBetween pushes the text column to the start and the switch to the end, and
        // CenterVertically lines the switch up with the middle of the two text lines.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Text(
                    text = AppUtils.DND_TITLE,
                    color = AppColors.primaryText,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
                Text(
                    text = AppUtils.DND_SUBTITLE,
                    color = AppColors.secondaryText,
                    fontSize = 13.sp
                )
            }
            // The callback is forwarded unchanged, so the switch can never get out of step with
            // the checked value the caller holds.
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = AppColors.switchCheckedThumb,
                    checkedTrackColor = AppColors.switchCheckedTrack,
                    uncheckedThumbColor = AppColors.secondaryText,
                    uncheckedTrackColor = AppColors.switchUncheckedThumb
                )
            )
        }

        // Visibility is driven directly by checked, so switching off collapses the time row with a
        // vertical shrink and switching on expands it again.
        AnimatedVisibility(
            visible = checked,
            enter = expandVertically(),
            exit = shrinkVertically()
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppDimens.spacingM),
                horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingM)
            ) {
                // Both buttons use weight 1f, so they split the row width equally after the
                // spacingM gap. Their captions go through CatalogLoader, while the time text is
                // the caller's preformatted string.
                TimePickerButton(
                    label = CatalogLoader.translate("Start"),
                    time = startLabel,
                    onClick = startContent,
                    modifier = Modifier.weight(1f),
                )
                TimePickerButton(
                    label = CatalogLoader.translate("End"),
                    time = endLabel,
                    onClick = endContent,
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}
