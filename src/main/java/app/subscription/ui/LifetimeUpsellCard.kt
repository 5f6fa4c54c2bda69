/*
 * Draws the body of the lifetime upsell card as a padded column with 6 dp between its rows. The
 * title names the plan only when the plan name has non-whitespace text, and falls back to a
 * generic string otherwise. A second line with the count appears only when the count is above
 * zero. Both rows use the on-primary-container colour, so the card is meant to sit on a
 * primary-container surface.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dalsatro.app.R

/**
 * Content of the lifetime upsell card: a title, named after [planName] when it is set,
 * and a line with [count] when it is positive.
 */
class LifetimeUpsellCard(
    private val planName: String,
    private val count: Int,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // The title choice is made on every recomposition. For example, a plan name of "  "
            // counts as blank and gets the generic title, while "Pro" is formatted into the named
            // title.
            Text(
                text = if (planName.isNotBlank())
                    stringResource(R.string.hub_play_lifetime_upsell_title, planName)
                else
                    stringResource(R.string.hub_play_lifetime_upsell_title_generic),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onPrimaryContainer,
            )
            // A count of 0 or a negative count drops the row entirely rather than showing zero.
            // The count text is drawn at 85% opacity so it reads as secondary to the title.
            if (count > 0) {
                Text(
                    text = stringResource(R.string.hub_play_lifetime_upsell_count, count),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.85f),
                )
            }
        }
    }
}
