/*
 * Shows one context profile as a compact, left-aligned column: an emoji, a semibold label and a
 * muted description, all taken from the ContextProfileUiModel. The label and description are each
 * held to a single line with an ellipsis, so long values cannot make the chip taller.
 */
package app.journey.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.ui.model.ContextProfileUiModel

// ── Context Profile Chip ───────────────────────────────────────────────────────

@Composable
internal fun ContextProfileChipContent(profile: ContextProfileUiModel) {
    Column(
        modifier = Modifier.padding(14.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The emoji is drawn as plain text at 22.sp, with no theme typography style applied.
        Text(text = profile.emoji, fontSize = 22.sp)
        Spacer(Modifier.height(6.dp))
        Text(
            text = profile.label,
            color = AppColors.textPrimary,
            style = MaterialTheme.typography.labelLarge,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        Spacer(Modifier.height(2.dp))
        // The 11.sp fontSize overrides the size from bodySmall, while the rest of that style is
        // kept.
        Text(
            text = profile.description,
            color = AppColors.textTertiary,
            style = MaterialTheme.typography.bodySmall,
            fontSize = 11.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
