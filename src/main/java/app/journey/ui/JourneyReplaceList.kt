/*
 * Shows a picker for replacing a saved instant journey. An explanatory message comes first, then
 * one full-width clickable card per journey, and a click hands that journey to the caller's
 * callback.
 */
package app.journey.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.model.InstantPlaySlotSummary

@Composable
fun JourneyReplaceList(journeys: List<InstantPlaySlotSummary>, onJourneyClick: (InstantPlaySlotSummary) -> Unit) {
    Column {
        // The maximum shown is the list size, so the caller must pass exactly the full set of
        // saved journeys for the count to match.
        Text(
            text = "You've saved the maximum of ${journeys.size} instant journeys. Pick one to replace with this new journey.",
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(modifier = Modifier.height(12.dp))
        // An empty list shows only the message.
        for (journey in journeys) {
            Card(
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)
                    .clickable { onJourneyClick(journey) },
            ) { InstantPlayCardContent(journey) }
        }
    }
}
