/*
 * Lays out a titled bullet list: a semibold title, a gap, then one text line per bullet, each
 * prefixed with a bullet glyph.
 */
package app.education.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppDimens

/**
 * Declared on ColumnScope so it can only be called inside a column; the receiver is not otherwise
 * used.
 */
@Composable
fun ColumnScope.CheatSheetBottomSheetContent(title: String, bullets: List<String>) {
    // Top padding is zero so the title starts flush with the parent, while the bottom keeps the
    // larger spacingXl.
    Column(
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = AppDimens.paddingLarge,
                end = AppDimens.paddingLarge,
                top = 0.dp,
                bottom = AppDimens.spacingXl,
            )
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.titleMedium,
            color = AppColors.textPrimary,
            fontWeight = FontWeight.SemiBold,
        )
        Spacer(Modifier.height(AppDimens.paddingMedium))
        // An empty list leaves only the title and spacer; each bullet has 4dp above and below, so
        // neighbours sit 8dp apart.
        for (b in bullets) {
            Text(
                text = "•  $b",
                style = MaterialTheme.typography.bodyMedium,
                color = AppColors.textPrimary,
                modifier = Modifier.padding(vertical = 4.dp),
            )
        }
    }
}
