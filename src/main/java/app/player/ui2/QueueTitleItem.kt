/*
 * Header for the queue section of a lazy list, showing the number of items in the queue state.
 */
package app.player.ui2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** LazyColumn list item showing "Queue (N tracks)" header. */
class QueueTitleItem(
    val queueSize: State<List<Object>>,
) {
    @Composable
    fun LazyItemScope.Content() {
        // The count is the list size read on each composition, so a queue of 3 items shows "Queue
        // (3 tracks)" and updates when the list changes.
        Text(
            "Queue (${queueSize.value.size} tracks)",
            modifier = Modifier.padding(bottom = 12.dp),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold),
        )
    }
}
