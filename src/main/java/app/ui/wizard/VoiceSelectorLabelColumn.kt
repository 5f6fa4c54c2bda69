/*
 * Draws the voice option's label and short description as a padded, horizontally centred column,
 * with the label's look driven by whether the option is selected.
 */
package app.ui.wizard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.R
import app.theme.AppColors
import app.theme.AppDimens

@Composable
private fun VoiceSelectorLabelColumn(selected: Boolean) {
    Column(
        Modifier.padding(horizontal = AppDimens.spacingS, vertical = AppDimens.spacingM),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Selection changes both colour and weight: primary and bold when selected, dim and normal
        // otherwise.
        Text(
            stringResource(R.string.voice_label),
            style = MaterialTheme.typography.labelMedium,
            color = if (selected) AppColors.primaryColor else AppColors.dimColor,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
        )
        // The description ignores selection. It always uses the hint colour and a fixed 9 sp size
        // that overrides the labelSmall style's font size.
        Text(
            stringResource(R.string.voice_desc),
            style = MaterialTheme.typography.labelSmall,
            color = AppColors.hintColor,
            fontSize = 9.sp,
            textAlign = TextAlign.Center
        )
    }
}
