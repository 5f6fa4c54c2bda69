/*
 * Draws one duration choice as a centred column with vertical padding: an optional small
 * brightness icon, a title styled by the selected flag, and a smaller subtitle. It holds no state
 * of its own: every input is fixed when the object is built, and the composable is called through
 * invoke.
 */
package app.ui.wizard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.theme.AppColors
import app.theme.AppDimens
import app.ui.icon.ProductIcon

class DurationOptionContent(
    val title: String,
    val showIcon: Boolean,
    val selected: Boolean,
    val subtitle: String,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(vertical = AppDimens.spacingM),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (showIcon) {
                ProductIcon(
                    iconId = R.drawable.ic3_brightness,
                    iconSize = 10.dp,
                    iconColor = AppColors.iconTint,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            // Selected titles switch to the active colour and bold weight, and unselected ones use
            // the inactive colour and normal weight.
            Text(
                text = title,
                style = MaterialTheme.typography.labelMedium,
                color = if (selected) AppColors.activeText else AppColors.inactiveText,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                textAlign = TextAlign.Center
            )
            // The 9 sp font size overrides the size from the labelSmall style, and the subtitle
            // colour does not depend on selection.
            Text(
                text = subtitle,
                style = MaterialTheme.typography.labelSmall,
                color = AppColors.secondaryText,
                textAlign = TextAlign.Center,
                fontSize = 9.sp
            )
        }
    }
}
