/*
 * Lays out one checklist entry as a full-width row with a text column and a trailing status icon.
 * The icon drawable and its tint come from two parallel matches on the same status.
 */
package app.onboarding

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.R
import app.theme.AppColors
import app.theme.AppDimens
import app.ui.icon.ProductIcon

/**
 * Checklist row: shows status, title, optional detail line, and a trailing icon.
 */
@Composable
fun ChecklistRowContent(
    status: ChecklistStatus,
    title: String,
    detail: String?,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(AppDimens.paddingMedium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A weight of 1f gives the text column all the width the icon leaves, so a long title
        // cannot push the icon out of the row.
        Column(
            modifier =
                Modifier.weight(1f),
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.bodyMedium,
                color = AppColors.text,
            )
            // A null detail drops the second line, so the row shows only the title.
            if (detail != null) {
                Text(
                    text = detail,
                    style = MaterialTheme.typography.bodySmall,
                    color = AppColors.muted,
                )
            }
        }

        // Trailing icon
        val iconRes =
            when (status) {
                ChecklistStatus.DONE -> R.drawable.ic_audio_check
                ChecklistStatus.FAILED -> R.drawable.ic_audio_retry
                ChecklistStatus.ACTIVE -> R.drawable.ic_sdk_initializing
                ChecklistStatus.PENDING -> R.drawable.ic_card_download
            }
        // The tint follows the same four cases as the icon. For example, FAILED pairs the retry
        // drawable with the theme's error color, and PENDING pairs the download drawable with the
        // muted color.
        val iconTint =
            when (status) {
                ChecklistStatus.DONE -> AppColors.accent
                ChecklistStatus.FAILED -> MaterialTheme.colorScheme.error
                ChecklistStatus.ACTIVE -> AppColors.text
                ChecklistStatus.PENDING -> AppColors.muted
            }
        // The icon stays 20 dp whatever the text height, and the row's vertical centering keeps it
        // level with one or two lines.
        ProductIcon(iconId = iconRes, iconSize = 20.dp, iconColor = iconTint)
    }
}
