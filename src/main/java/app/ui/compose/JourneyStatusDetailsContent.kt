/*
 * Renders a padded column of journey status details: a translated heading, then label and value
 * rows read from the held JourneyStatus through statusRow, covering phase, cycle position, stage,
 * voices, active engine count and layer count. The invoke method takes a ColumnScope but lays
 * everything out in its own Column.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.CatalogLoader
import app.journey3.JourneyStatus
import app.theme.AppColors

// Parameters: 1
// Signature: JourneyStatusDetailsContent(JourneyStatus)
// Total fields: 1
// Fields: journey
internal class JourneyStatusDetailsContent(private val journey: JourneyStatus) {
    @Composable
    fun invoke(scope: ColumnScope) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Top) {
            Text(
                text = CatalogLoader.translate("Journey Status"),
                color = AppColors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Spacer(Modifier.height(8.dp))
            statusRow("Phase", journey.journeyPhase.name)
            val cycle = journey.currentCycle
            // The zero-based cycleIndex is shown one-based, so index 0 of 4 cycles reads "1/4".
            statusRow("Cycle", "${cycle.cycleIndex + 1}/${cycle.totalCycles}")
            statusRow("CRRF Stage", cycle.crrfRole.name)
            // The Voices row is left out when no voice is active; each voice is its toString in
            // lowercase, joined with commas.
            if (cycle.activeVoices.isNotEmpty()) {
                statusRow(
                    "Voices",
                    cycle.activeVoices.joinToString(", ") { it.toString().lowercase() },
                )
            }
            // Only engines whose isActive is true are counted, and the row is skipped when that
            // count is zero.
            val activeEngines = journey.activeEngines.filter { it.isActive }
            if (activeEngines.isNotEmpty()) {
                statusRow("Active Engines", activeEngines.size.toString())
            }
            statusRow("Layers", journey.performanceMetrics.layerCount.toString())
        }
    }
}
