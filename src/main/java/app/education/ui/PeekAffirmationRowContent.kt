/*
 * Lays out one peek row as a full-width clickable Row: the translated affirmation text fills the
 * remaining width, and a trailing star button sits at the end. The row and the star have separate
 * callbacks, so a row tap and a star tap reach different handlers.
 */
package app.education.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.StarOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.i18n.CatalogLoader
import app.journey3.AffirmationWithOverride
import app.theme.AppColors
import app.theme.AppDimens

/**
 * Inside of a peek row: the affirmation's text (a tap calls [onClick]) and a star showing
 * [enabled]; the star hands the item to [onIconClick].
 */
@Composable
fun PeekAffirmationRowContent(
    item: AffirmationWithOverride,
    onClick: () -> Unit,
    enabled: Boolean,
    onIconClick: (AffirmationWithOverride) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick)
            .padding(horizontal = AppDimens.paddingMedium, vertical = AppDimens.spacingS),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The text colour follows item.enabled, while the star below follows the enabled
        // parameter. The two are read independently and can show different states.
        Text(
            CatalogLoader.translate(item.affirmation.canonicalText),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyMedium,
            color = if (item.enabled) AppColors.primary else AppColors.secondary,
        )
        // Hands back the row's item itself, so one handler can serve every row of a list.
        IconButton(onClick = { onIconClick(item) }) {
            // The icon, its content description and its tint all switch on the same enabled flag,
            // so screen readers announce the state the star shows.
            Icon(
                if (enabled) Icons.Filled.Star else Icons.Outlined.StarOutline,
                contentDescription = CatalogLoader.translate(if (enabled) "Prioritised" else "Not prioritised"),
                tint = if (enabled) AppColors.accent else AppColors.hint,
            )
        }
    }
}
