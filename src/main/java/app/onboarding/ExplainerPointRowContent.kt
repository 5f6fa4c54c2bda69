/*
 * Draws one explainer line: a tinted 24 dp icon from the given drawable resource, a gap, then the
 * text filling the rest of the row. Each instance holds its icon and text and is drawn by calling
 * it inside a composable.
 */
package app.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppDimens
import app.ui.icon.ProductIcon

/**
 * One explainer point row: an icon followed by its text.
 */
class ExplainerPointRowContent(
    private val iconResId: Int,
    private val text: String
) {
    @Composable
    operator fun invoke() {
        // Top alignment keeps the icon level with the first line when the text wraps.
        Row(
            modifier = Modifier.Companion.fillMaxWidth().padding(AppDimens.paddingMedium),
            verticalAlignment = Alignment.Companion.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            ProductIcon(
                iconId = iconResId,
                iconSize = 24.dp, iconColor = AppColors.iconTint
            )
            Spacer(modifier = Modifier.Companion.width(AppDimens.paddingMedium))
            // Weight 1 gives the text all the width left after the icon and spacer, so long text
            // wraps instead of overflowing the row.
            Text(
                text = text,
                modifier = Modifier.Companion.weight(1f),
                color = AppColors.bodyText,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
