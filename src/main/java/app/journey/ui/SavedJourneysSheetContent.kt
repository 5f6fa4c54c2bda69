/*
 * Draws the saved-journeys bottom sheet body from constructor state: a translated heading, a count
 * line, then one rounded card per entry in journeys, in list order. Each card compares its
 * favoriteId with selectedId to choose its background, border and Current badge. Tapping a card
 * passes that entry to onSelect, and tapping Remove passes it to onRemove. The class only reports
 * these taps and does not change journeys or selectedId itself, so a new instance is needed to
 * show a change.
 */
package app.journey.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader
import app.ui.model.InstantPlaySlotSummary
import app.theme.AppColors

/** Body of the saved journeys bottom sheet: one selectable card per saved journey. */
internal class SavedJourneysSheetContent(
    private val journeys: List<InstantPlaySlotSummary>,
    private val selectedId: Long?,
    private val onSelect: (InstantPlaySlotSummary) -> Unit,
    private val onRemove: (InstantPlaySlotSummary) -> Unit
) {
  /**
   * Declared as a ColumnScope extension, so it can only be called from a column-like scope such as
   * a sheet body; the inner Column fills the width and pads for the navigation bar.
   */
  @Composable
  public operator fun ColumnScope.invoke() {
    Column(
      modifier =
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .navigationBarsPadding()
            .padding(bottom = 16.dp),
      verticalArrangement = Arrangement.Top,
    ) {
      Text(
        text = CatalogLoader.translate("Your instant journeys"),
        style = MaterialTheme.typography.titleMedium,
        fontWeight = FontWeight.SemiBold,
        color = AppColors.textPrimary,
      )
      // Pairs the list size with a fixed 5, so three journeys read "3 of 5 saved · tap one...". An
      // empty list still renders this line with 0 and no cards below it.
      Text(
        text = journeys.size.toString() + " of 5 saved · tap one to make it your instant journey",
        style = MaterialTheme.typography.bodySmall,
        color = AppColors.textSecondary,
      )
      Spacer(modifier = Modifier.height(12.dp))
      for (j in journeys) {
        // The null check keeps a null selection from marking any card current; with selectedId 7,
        // only cards whose favoriteId is 7 are highlighted.
        val isCurrent = selectedId != null && j.favoriteId == selectedId
        val borderStroke = if (isCurrent) BorderStroke(1.5.dp, AppColors.accent) else BorderStroke(1.dp, AppColors.textMuted.copy(alpha = 0.25f))
        Surface(
          modifier =
            Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp)
                .clip(androidx.compose.foundation.shape.RoundedCornerShape(16.dp))
                .clickable(onClick = {onSelect.invoke(j)}),
          shape = androidx.compose.foundation.shape.RoundedCornerShape(16.dp),
          color = if (isCurrent) AppColors.selectedSurface else AppColors.surface,
          border = borderStroke,
        ) {
          Column(
            modifier = Modifier.padding(14.dp),
            verticalArrangement = Arrangement.Top,
          ) {
            Row(
              modifier = Modifier.fillMaxWidth(),
              horizontalArrangement = Arrangement.SpaceBetween,
              verticalAlignment = Alignment.CenterVertically,
            ) {
              Text(
                text = j.title,
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.SemiBold,
                color = AppColors.textPrimary,
              )
              if (isCurrent) {
                Text(
                  text = CatalogLoader.translate("✓ Current"),
                  style = MaterialTheme.typography.labelSmall,
                  color = AppColors.accent,
                )
              }
            }
            Row(
              modifier = Modifier.fillMaxWidth(),
              horizontalArrangement = Arrangement.SpaceBetween,
              verticalAlignment = Alignment.CenterVertically,
            ) {
              Text(
                text = j.summarize(true),
                modifier = Modifier.weight(1.0f, fill = false),
                style = MaterialTheme.typography.bodySmall,
                color = AppColors.textSecondary,
              )
              Text(
                text = CatalogLoader.translate("Remove"),
                modifier =
                  Modifier
                      .padding(start = 12.dp)
                      .clickable(onClick = {onRemove.invoke(j)}),
                style = MaterialTheme.typography.labelSmall,
                color = AppColors.textMuted,
              )
            }
          }
        }
      }
    }
  }
}
