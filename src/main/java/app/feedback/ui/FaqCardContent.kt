/*
 * Shows the expanded answer of an FAQ card: a 1dp divider, then the answer passed through
 * highlightText with the highlight string. The AnimatedVisibilityScope receiver means it can only
 * be called inside an AnimatedVisibility content block.
 */
package app.feedback.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppDimens

@Composable
fun AnimatedVisibilityScope.FaqCardContent(
    faqItem: FaqItem,
    highlight: String,
) {
    // Answer shown while the card's AnimatedVisibility is visible
    HorizontalDivider(thickness = 1.dp, color = AppColors.outlineVariant)
    // The padding here is the only spacing between the divider and the answer text.
    Text(
        highlightText(faqItem.answer, highlight),
        Modifier.padding(AppDimens.paddingMedium),
        color = AppColors.onSurfaceVariant,
        fontSize = 13.sp,
        lineHeight = 20.sp,
    )
}
