/*
 * Renders a ranked list of affirmations as a column of rows, each showing its position, the quoted
 * affirmation text and a line of listening counts. Rows follow the order of the given list, with
 * thin dividers between them; an empty list leaves the padded column empty.
 */
package app.progress.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import app.progress.TopAffirmationItem
import app.theme.AppColors
import app.theme.AppDimens

@Composable
fun AffirmationsListContent(items: List<TopAffirmationItem>) {
    Column(
        modifier            = Modifier.fillMaxWidth().padding(AppDimens.paddingMedium),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spacingM)
    ) {
        // Numbering comes from the zero-based index, so the first item shows "1.", and ranking is
        // whatever order the caller supplies.
        items.forEachIndexed { index, item ->
            Row(
                modifier              = Modifier.fillMaxWidth().padding(vertical = AppDimens.spacingS),
                verticalAlignment     = Alignment.Top
            ) {
                // The fixed 24dp width keeps every quote starting at the same x-position, and a
                // single line with ellipsis stops wide numbers like "100." from wrapping.
                Text(
                    text       = "${index + 1}.",
                    color      = AppColors.indexColor,
                    fontSize   = 16.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines   = 1,
                    overflow   = TextOverflow.Ellipsis,
                    modifier   = Modifier.width(24.dp)
                )
                // Weight 1f gives the text column all width left after the index column.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text      = "\"${item.text}\"",
                        color     = AppColors.quoteColor,
                        fontSize  = 13.sp,
                        fontStyle = FontStyle.Italic
                    )
                    Spacer(Modifier.height(2.dp))
                    // The second argument is built in code, for example consciousCount 3 and
                    // subliminalCount 5 give "3 conscious / 5 whisper".
                    Text(
                        text     = stringResource(R.string.stats_affirmation_detail, item.totalHeard, item.consciousCount.toString() + " conscious / " + item.subliminalCount + " whisper"),
                        color    = AppColors.detailColor,
                        fontSize = 11.sp
                    )
                }
            }
            // Dividers go only between rows: with three items they follow indices 0 and 1 but not
            // 2.
            if (index < items.size - 1) {
                // The 24dp start padding matches the index column, so the line begins under the
                // text.
                HorizontalDivider(
                    thickness = 0.5.dp,
                    color     = AppColors.dividerColor,
                    modifier  = Modifier.padding(start = 24.dp)
                )
            }
        }
    }
}
