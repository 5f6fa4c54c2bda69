/*
 * Renders the collections screen: a header with a title and a two-option catalog bonus toggle,
 * then category cards laid out two per row. The caller owns the claimed state, and the toggle only
 * reports the chosen option through onSelect, so the highlight moves only when the caller passes a
 * new claimed value. When hidden is true, every card gets a zero tier breakdown and a not-disabled
 * flag instead of its real data. Tapping a card forwards its CategoryWithStats to onCollectionTap.
 */
package app.ui.collection

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import app.R
import app.journey3.CategoryWithStats
import app.theme.AppColors

/**
 * Each color serves as a segment label's text color and, at reduced alpha, as its background tint.
 */
val primaryColor = Color(0xFF00E5FF)
val accentColor = Color(0xFFFF4D8D)

@Composable
fun CatalogBonusSegment(
    claimed: Boolean,
    onSelect: (Boolean) -> Unit,
) {
    Row(
        modifier =
            Modifier
                .clip(RoundedCornerShape(16.dp))
                .background(AppColors.segmentTrack)
                .padding(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The first option reports false and the second reports true, and their emphasized flags
        // are opposite, so exactly one label is highlighted.
        SegmentLabel(
            text = stringResource(R.string.collection_bonus_empty_short),
            color = primaryColor,
            onClick = { onSelect(false) },
            emphasized = !claimed,
        )
        SegmentLabel(
            text = stringResource(R.string.collection_bonus_all_collected_short),
            color = accentColor,
            onClick = { onSelect(true) },
            emphasized = claimed,
        )
    }
}

/** Collections header + grid. */
@Composable
fun CollectionsGridContent(
    categories: List<CategoryWithStats>,
    tierBreakdowns: Map<String, Triple<Int, Int, Int>>,
    onCollectionTap: (CategoryWithStats) -> Unit,
    claimed: Boolean,
    onCatalogBonusSelect: (Boolean) -> Unit,
    hidden: Boolean,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                stringResource(R.string.collection_bonus_summary_prefix),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                color = AppColors.headerText,
                modifier = Modifier.weight(1f).padding(end = 8.dp),
            )
            CatalogBonusSegment(claimed = claimed, onSelect = onCatalogBonusSelect)
        }
        // Splits the list into rows, so 5 categories give rows of 2, 2 and 1, and an empty list
        // renders only the header.
        categories.chunked(2).forEach { rowCategories ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                rowCategories.forEach { categoryWithStats ->
                    val envelope = if (hidden) {
                        Triple(0, 0, 0)
                    } else {
                        tierBreakdowns[categoryWithStats.category.id]
                            ?: Triple(0, 0, 0)
                    }
                    // Hidden mode forces false, so hidden cards never show the
                    // content-pack-disabled state.
                    val disabled = if (hidden) {
                        false
                    } else {
                        categoryWithStats.isContentPackDisabled
                    }
                    collectionCard(
                        categoryWithStats,
                        envelope,
                        false,
                        disabled,
                        false,
                        null,
                        hidden,
                        { onCollectionTap(categoryWithStats) },
                        Modifier.weight(1f),
                    )
                }
                // A lone card in the last row gets an equal-weight spacer beside it, so it keeps
                // half the row width like cards in full rows.
                if (rowCategories.size == 1) {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
            // This 10dp gap follows every row, including the last, and matches the 10dp horizontal
            // spacing.
            Spacer(modifier = Modifier.height(10.dp))
        }
    }
}

@Composable
fun SegmentLabel(
    text: String,
    emphasized: Boolean,
    color: Color,
    onClick: () -> Unit,
) {
    // Clip comes before background so the tint is rounded, and clickable comes before padding so
    // the padded area also takes taps.
    Text(
        text = text,
        modifier =
            Modifier
                .clip(RoundedCornerShape(14.dp))
                .background(
                    if (emphasized) {
                        // Emphasis changes only the background alpha (0.28 versus 0.12), while the
                        // text keeps the full color.
                        color.copy(alpha = 0.28f)
                    } else {
                        color.copy(alpha = 0.12f)
                    },
                )
                .clickable(onClick = onClick)
                .padding(horizontal = 10.dp, vertical = 5.dp),
        color = color,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
    )
}
