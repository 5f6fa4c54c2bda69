/*
 * Shows disclaimer strings as a numbered column under a divider, numbered from 1 in list order.
 */
package app.onboarding

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppColors
import app.theme.AppDimens

/**
 * An empty list still draws the divider and spacer, with no text below them.
 */
class DisclaimerItemsContent(
    private val items: List<String>,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope,
    ) {
        // Arrangement.spacedBy puts the extra-small gap between every child, the divider and
        // spacer included, so the first item sits two such gaps plus spacingS below the divider.
        Column(
            modifier = Modifier.padding(
                start = AppDimens.paddingMedium,
                end = AppDimens.paddingMedium,
                bottom = AppDimens.paddingMedium,
            ),
            verticalArrangement = Arrangement.spacedBy(AppDimens.spacingXs),
            content = {
                HorizontalDivider(color = AppColors.track)
                Spacer(Modifier.height(AppDimens.spacingS))
                items.forEachIndexed { index, item ->
                    Text(
                        text = "${index + 1}. $item",
                        style = MaterialTheme.typography.bodySmall,
                        color = AppColors.textPrimary,
                    )
                }
            },
        )
    }
}
