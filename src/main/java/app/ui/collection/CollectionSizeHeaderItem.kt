/*
 * Composes a single Text header inside a lazy list item. Its text comes from a format string
 * resource that gets two counts. A click writes false into the expanded state the caller passes in
 * and owns.
 */
package app.ui.collection

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors

/**
 * Clickable row showing the collection size and how many items lie beyond
 * the first 20; clicking it sets [expandedState] to false.
 */
@Composable
internal fun LazyItemScope.CollectionSizeHeaderItem(
    items: List<Any?>,
    expandedState: MutableState<Boolean>
) {
    // The second format argument is items.size minus 20: with 25 items it is 5, and with 12 items
    // it is -8. Because clickable is applied before padding, the padding area also responds to
    // clicks.
    Text(
        text = stringResource(
            com.dalsatro.app.R.string.section_journey_collection_size_header_fmt,
            items.size,
            items.size - 20
        ),
        fontSize = 13.sp,
        color = AppColors.actionText,
        fontWeight = FontWeight.Medium,
        modifier = Modifier
            .fillMaxWidth()
            .clickable { expandedState.value = false }
            .padding(horizontal = 16.dp, vertical = 12.dp)
    )
}
