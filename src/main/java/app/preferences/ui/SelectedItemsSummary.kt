/*
 * Shows one summary line in a lazy list, combining a count taken from countState with the selected
 * ids joined by commas.
 */
package app.preferences.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.theme.AppColors

/**
 * 已选内容摘要
 *
 * 显示列表条目数量, 以及已选项经转换后用 ", " 拼接的文本.
 */
class SelectedItemsSummary(
    private val selectedState: State<Set<String>>,
    private val countState: State<List<String>>,
) {
    @Composable
    fun LazyItemScope.Content() {
        val selected = selectedState.value
        val allIds = countState.value
        // The remembered object is created once per composition slot and serves as the per-id
        // transform. An empty selection yields an empty string.
        val names = remember { UiCallbackDispatch(2) }.let { selected.joinToString(", ", transform = it) }
        // The count is the size of countState's list, not the size of the selected set.
        val summary = stringResource(R.string.fmt_affirmations_count, allIds.size, names)
        Text(summary,
            color = AppColors.j, fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        )
    }
}
