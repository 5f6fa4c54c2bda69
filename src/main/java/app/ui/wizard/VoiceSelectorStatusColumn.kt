/*
 * Draws the ambient option's label and description in the same padded, centred column layout as
 * the voice selector label. Selection styles the label, and a flag chooses between two description
 * texts.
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
private fun VoiceSelectorStatusColumn(selected: Boolean, showAlternate: Boolean) {
    Column(
        Modifier.padding(horizontal = AppDimens.spacingS, vertical = AppDimens.spacingM),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The selected state gives primary colour and bold weight; otherwise the label is dim and
        // normal.
        Text(
            stringResource(R.string.ambient_label),
            style = MaterialTheme.typography.labelMedium,
            color = if (selected) AppColors.primaryColor else AppColors.dimColor,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
        )
        // showAlternate swaps only the description resource. Selection has no effect on this line,
        // which keeps the hint colour and a fixed 9 sp size.
        Text(
            if (showAlternate) stringResource(R.string.ambient_desc_alt) else stringResource(R.string.ambient_desc),
            style = MaterialTheme.typography.labelSmall,
            color = AppColors.hintColor,
            fontSize = 9.sp,
            textAlign = TextAlign.Center
        )
    }
}
