/*
 * Draws one affirmation row with translated text, a star button and a switch, all driven by its
 * arguments. The row holds no state of its own. The caller decides whether the row is a favourite
 * and handles both callbacks, so the row changes only when it is recomposed with new values.
 */
package app.education.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.StarOutline
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader
import app.journey3.AffirmationWithOverride
import app.theme.AppColors
import app.theme.AppDimens

/**
 * One affirmation row in the peek sheet: text, favourite button, and a
 * switch reflecting `enabled`.
 */
@Composable
fun PeekAffirmationRow(
    item: AffirmationWithOverride,
    favourite: Boolean,
    onFavouriteChange: () -> Unit,
    onToggle: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppDimens.paddingMedium, vertical = AppDimens.spacingM),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The text is looked up through CatalogLoader by its canonical wording and drawn in the
        // secondary colour when the affirmation is disabled. weight(1f) gives it all the width
        // left after the fixed 36 dp button and the switch, so long text wraps instead of pushing
        // them off the row.
        Text(
            CatalogLoader.translate(item.affirmation.canonicalText),
            style = MaterialTheme.typography.bodyMedium,
            color = if (item.enabled) AppColors.primary else AppColors.secondary,
            modifier = Modifier
                .weight(1f)
                .padding(end = AppDimens.spacingM),
        )
        IconButton(
            onClick = onFavouriteChange,
            modifier = Modifier
                .size(36.dp)
                .semantics {
                    // The state description matches the icon's content description, so
                    // accessibility services announce whether the star is on.
                    stateDescription = if (favourite) "Favourite" else "Not favourite"
                },
        ) {
            // Picks the filled or outlined star, and its tint, from favourite.
            ToggleIconContent(
                active = favourite,
                activeIcon = Icons.Filled.Star,
                inactiveIcon = Icons.Outlined.StarOutline,
                activeTint = AppColors.accent,
                inactiveTint = AppColors.hint,
                contentDescription = if (favourite) "Favourite" else "Not favourite",
            )
        }
        // The switch is controlled: checked always comes from item.enabled. A tap only calls
        // onToggle, and the switch moves once the caller supplies an updated item.
        Switch(
            checked = item.enabled,
            onCheckedChange = onToggle,
            colors = SwitchDefaults.colors(
                checkedThumbColor = AppColors.accent,
                checkedTrackColor = AppColors.track,
            ),
        )
    }
}
