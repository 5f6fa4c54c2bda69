/*
 * Draws a pass plan summary inside a parent Column: a headline, an optional runway countdown and a
 * pass-count line. All values come from the constructor. A null snapshot or a null count switches
 * the card to fallback strings, so it can render while data is still loading.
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
import app.R
import app.billing.BadgeType
import app.billing.Runway
import app.billing.SubscriptionSnapshot

internal class PassVariantCard(
    private val pass: SubscriptionSnapshot?,
    private val badge: Runway,
    private val passCount: Int?,
) {

    @Composable
    fun ColumnScope.Content() {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Fall back to the generic headline when the plan has none or only whitespace
            val headline =
                pass
                    ?.planHeadline
                    ?.takeUnless { it.isBlank() }
                    ?: stringResource(R.string.plan_pass_headline)

            Text(
                text = headline,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onPrimaryContainer,
            )

            // When the badge kind is BadgeType.NONE the countdown is skipped entirely and takes no
            // space in the column.
            if (badge.kind !== BadgeType.NONE) {
                runwayCountdownText(
                    runwayUi = badge,
                    style = MaterialTheme.typography.headlineMedium,
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                )
            }

            // Only a null count shows the loading string. Zero is a real count and goes through
            // the format string, so a count of 0 is shown as a number.
            val passText =
                if (passCount != null) {
                    stringResource(R.string.account_pass_details_count_fmt, passCount)
                } else {
                    stringResource(R.string.account_pass_details_loading)
                }
            Text(
                text = passText,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.85f),
            )
        }
    }
}
