/*
 * Renders a fixed, horizontally centered column for the empty FAQ search case: a large glyph, a
 * headline and a secondary hint, separated by theme spacers. It is exposed as a stored composable
 * lambda on the companion, so callers invoke FaqEmptyStateComposables.instance() inside a
 * composition rather than creating the class. It takes no parameters and reads no state.
 */
package app.feedback.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppDimens

/**
 * Empty state composable shown when FAQ search has no results.
 */
internal class FaqEmptyStateComposables {
    companion object {
        /**
         * Held as a val of composable function type and built once with the companion, but it must
         * still be called from a composable context.
         */
        val instance: @Composable () -> Unit = {
            Column(
                modifier = Modifier.padding(AppDimens.iconSize),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text("\uD83D\uDD0D", fontSize = 32.sp)

                Spacer(modifier = Modifier.height(AppDimens.spacingM))

                Text(
                    "No matching questions found",
                    color = AppColors.textPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )

                // The hint line uses textSecondary at 13 sp so it reads as subordinate to the 15
                // sp medium-weight headline.
                Spacer(modifier = Modifier.height(AppDimens.spacingS))

                Text(
                    "Try different search terms, or report a bug below",
                    color = AppColors.textSecondary,
                    fontSize = 13.sp
                )
            }
        }
    }
}
