/*
 * Draws one affirmation row: a selection icon, a 12dp gap, the affirmation text and a trailing
 * icon button. `selected` sets the icon's shape, description and tint, while `enabled` changes
 * only the text color.
 */
package app.social.sharing

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.outlined.Circle
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppColors

/**
 * Selectable affirmation item
 */
@Composable
private fun AffirmationSelectionItem(
    affirmation: ShareableAffirmation,
    selected: Boolean,
    enabled: Boolean,
    dismissible:Boolean = true,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The content description follows `selected` just as the icon does, so spoken text matches
        // the drawn state.
        Icon(
            imageVector = if (selected) Icons.Filled.CheckCircle else Icons.Outlined.Circle,
            contentDescription = if (selected) "Selected" else "Not selected",
            modifier = Modifier.size(24.dp),
            tint = if (selected) AppColors.selectedColor else AppColors.mutedColor
        )
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives the text all the width the icon and button leave, which pushes the
        // button to the row's end.
        Text(
            text = affirmation.text,
            style = MaterialTheme.typography.bodyMedium,
            color = if (enabled) AppColors.defaultColor else AppColors.mutedColor,
            modifier = Modifier.weight(1f)
        )
        // Only this button gets `onClick`, and it stays enabled whatever `enabled` is, so a dimmed
        // row still takes taps.
        IconButton(onClick = onClick, enabled = true) {
            // `dismissible` is passed through as is, and it defaults to true.
            ButtonLabelContent2(dismissible)
        }
    }
}
