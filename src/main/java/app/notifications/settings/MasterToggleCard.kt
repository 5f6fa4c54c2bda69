/*
 * Draws the notifications on/off row: an icon and two lines of text on the left, and a switch at
 * the far right. Every visual state comes from the enabled parameter, and the card holds no state
 * of its own. A tap only calls onToggle, so the switch, icon, tint and subtitle change only after
 * the caller recomposes the card with a new enabled.
 */
package app.notifications.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.NotificationsOff
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.R
import app.theme.AppColors
import app.theme.AppDimens

@Composable
fun MasterToggleCard(enabled: Boolean, onToggle: (Boolean) -> Unit) {
  // SpaceBetween on a full-width row pushes the label group to the start and the switch to the
  // end, whatever the text length.
  Row(
    modifier = Modifier.padding(AppDimens.paddingMedium).fillMaxWidth(),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Row(
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingM),
    ) {
      // The icon and its tint follow enabled together, so the off state shows NotificationsOff in
      // the muted variant colour.
      Icon(
        imageVector = if (enabled) Icons.Filled.Notifications else Icons.Filled.NotificationsOff,
        contentDescription = stringResource(R.string.settings_notifications),
        tint = if (enabled) AppColors.primary else AppColors.onSurfaceVariant,
      )
      Column(verticalArrangement = Arrangement.Top) {
        Text(
          text = NOTIFICATIONS_TITLE,
          color = AppColors.onSurface,
          fontSize = 16.sp,
          fontWeight = FontWeight.Medium,
        )
        // The subtitle mirrors the switch: true gives the active line and false the paused one.
        Text(
          text = if (enabled) "Reminders are active" else "Reminders are paused",
          color = AppColors.onSurfaceVariant,
          fontSize = 13.sp,
        )
      }
    }
    // onToggle gets the value the switch would move to, which is the opposite of enabled. If the
    // caller never passes that value back, the switch stays where it is.
    Switch(
      checked = enabled,
      onCheckedChange = onToggle,
      colors =
        SwitchDefaults.colors(
          checkedThumbColor = AppColors.primary,
          checkedTrackColor = AppColors.onPrimary,
          uncheckedThumbColor = AppColors.onSurfaceVariant,
          uncheckedTrackColor = AppColors.outline,
        ),
    )
  }
}
