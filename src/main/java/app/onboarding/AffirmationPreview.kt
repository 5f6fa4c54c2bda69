package app.onboarding

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppDimens

/** How many affirmations the collapsed preview shows. */
private const val COLLAPSED_COUNT = 3

/**
 * The affirmations of the first journey (disclaimer step): the first few, or all of them once
 * [expanded]; a tap anywhere on the preview calls [onToggleExpanded].
 */
@Composable
fun AffirmationPreview(
    affirmations: List<String>,
    expanded: Boolean,
    onToggleExpanded: () -> Unit,
) {
    val shown = if (expanded) affirmations else affirmations.take(COLLAPSED_COUNT)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onToggleExpanded)
            .padding(AppDimens.paddingMedium),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spacingS),
    ) {
        shown.forEach { affirmation ->
            Text(
                text = "\u201c$affirmation\u201d",
                style = MaterialTheme.typography.bodyMedium,
                color = AppColors.textPrimary,
            )
        }
        // The toggle line appears only when there is more than the collapsed preview shows.
        if (affirmations.size > COLLAPSED_COUNT) {
            Text(
                text = CatalogLoader.translate(if (expanded) "Show less" else "Show all"),
                style = MaterialTheme.typography.labelMedium,
                color = AppColors.accent,
            )
        }
    }
}
