/*
 * Shows a prompt card with a title, a short explanation and a button. Each visible string passes
 * its English text to CatalogLoader.translate. The card decides nothing itself: the button only
 * forwards to onClick.
 */
package app.notifications.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppDimens

@Composable
fun NotificationPermissionNudgeCard(onClick: () -> Unit) {
  Column(modifier = Modifier.padding(AppDimens.paddingMedium), verticalArrangement = Arrangement.Top) {
    Text(
      text = CatalogLoader.translate("Keep your momentum"),
      color = AppColors.onSurface,
      fontSize = 16.sp,
      fontWeight = FontWeight.SemiBold,
    )
    // A small gap keeps the title close to the body text.
    Spacer(Modifier.height(AppDimens.spacingXs))
    Text(
      text =
        CatalogLoader.translate(
          "Daily reminders help you build a consistent practice — that's where the real shift happens.",
        ),
      color = AppColors.onSurfaceVariant,
      fontSize = 13.sp,
    )
    // A larger gap sets the button apart from the explanation.
    Spacer(Modifier.height(AppDimens.spacingM))
    TextButton(onClick = onClick) { Text(CatalogLoader.translate("Turn on notifications")) }
  }
}
