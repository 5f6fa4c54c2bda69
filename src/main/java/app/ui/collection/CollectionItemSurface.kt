/*
 * Wraps one category entry in a full-width rounded Surface with a fixed background colour, and
 * hands drawing and click handling to ToggleRowContent.
 */
package app.ui.collection

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.journey3.CategoryWithStats

/**
 * Collection item surface
 */
@Composable
fun CollectionItemSurface(
    entry: CategoryWithStats,
    onClick: (CategoryWithStats) -> Unit,
    title: String
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        shape = RoundedCornerShape(12.dp),
        color = Color(4281150778)
    ) {
        // onClick is forwarded unchanged as onToggle, so the CategoryWithStats that
        // ToggleRowContent reports reaches the caller directly.
        ToggleRowContent(collection = entry, name = title, onToggle = onClick)
    }
}
