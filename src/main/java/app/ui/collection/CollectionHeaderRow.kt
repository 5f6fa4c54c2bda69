/*
 * Draws the header row of the collection list: a count label on the left and, only when the search
 * query is blank and showActions is false, one bulk-toggle button on the right. The query state is
 * only read here. The button passes an integer code to onAction and leaves the change itself to
 * the caller.
 */
package app.ui.collection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.journey3.AffirmationWithOverride
import app.journey3.CategoryWithStats
import app.theme.AppColors

/**
 * Collection header row
 */
@Composable
fun CollectionHeaderRow(
    results: List<CategoryWithStats>,
    affirmations: List<AffirmationWithOverride>,
    showActions: Boolean,
    onAction: (Int) -> Unit,
    query: MutableState<String>
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A blank query counts all affirmations, and any typed text switches to counting results.
        // For example, "calm" with 3 matching categories shows "3 results" whatever
        // affirmations.size is.
        val countLabel = if (query.value.isBlank()) {
            "${affirmations.size} affirmations"
        } else {
            "${results.size} results"
        }
        Text(
            text = countLabel,
            color = AppColors.textSecondary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelMedium
        )
        if (query.value.isBlank() && !showActions) {
            // Offer the opposite bulk action depending on whether every affirmation is already enabled
            if (affirmations.isNotEmpty() && affirmations.all { it.enabled }) {
                TextButton(onClick = { onAction(23) }, content = DisableAllButtonLabel)
            } else {
                TextButton(onClick = { onAction(22) }, content = EnableAllButtonLabel)
            }
        }
    }
}
