/*
 * Lays out the inside of an education card as one full-width row: a leading marker, then a column
 * holding a title above a body text. The marker is either a text label or a tinted product icon.
 * Colors, padding and gaps come from the shared app theme objects, so the card follows theme
 * changes.
 */
package app.education.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import app.theme.AppColors
import app.theme.AppDimens
import app.ui.icon.ProductIcon

/**
 * The composable keeps no state and draws only from its parameters. Whenever label is non-null,
 * iconRes is ignored, but callers must still pass some int.
 */
@Composable
internal fun EduCardContent(
  label: String?,
  iconRes: Int,
  title: String,
  body: String,
) {
  // Top alignment keeps the marker level with the title's first line when the body wraps onto
  // several lines.
  Row(
    modifier =
      Modifier
        .fillMaxWidth()
        .padding(all = AppDimens.paddingMedium),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
  ) {
    // A text label, when given, replaces the icon.
    if (label != null) {
      Text(
        text = label,
        fontSize = 20.sp,
      )
    } else {
      // The icon has a fixed 24dp size and the shared tint, whatever the text size.
      ProductIcon(
        iconId = iconRes,
        iconSize = 24.dp,
        iconColor = AppColors.iconTint,
      )
    }
    // The gap reuses the outer padding value, so the space beside the marker matches the card's
    // inner margin.
    Spacer(modifier = Modifier.width(AppDimens.paddingMedium))
    // weight(1f) gives the column all the width left after the marker and spacer, so long text
    // wraps instead of pushing the row past the card edge.
    Column(
      modifier = Modifier.weight(1f),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      Text(
        text = title,
        fontWeight = FontWeight.SemiBold,
        color = AppColors.textPrimary,
        style = MaterialTheme.typography.bodyLarge,
      )
      Spacer(modifier = Modifier.height(AppDimens.spacingXs))
      Text(
        text = body,
        color = AppColors.textSecondary,
        style = MaterialTheme.typography.bodySmall,
      )
    }
  }
}
